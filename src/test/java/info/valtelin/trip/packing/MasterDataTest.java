/*
 * Robolectric tests of the item master download that a home screen triggers when it opens. The
 * tests seed rows through the content provider and set the stored download language and version.
 * They can also serve a changed or missing master file. They then check which rows are replaced or
 * kept, and what is recorded in the last_downloaded_language and last_downloaded_version
 * preferences. Other tests cover a home destroyed before the answer, and the snackbars for a
 * malformed body and for a network error.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ContentValues;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import info.valtelin.trip.packing.activities.HomeActivity;
import info.valtelin.trip.packing.activities.HomeTabActivity;
import info.valtelin.trip.packing.data.CategoryContract;
import info.valtelin.trip.packing.data.ItemMasterContract;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class MasterDataTest extends AppTestSupport {
    /**
     * Path of the English master file under the served root. The same path is read from
     * stubs/server/data to build a changed copy.
     */
    private static final String MASTER = "app/packing/data/v1/en/master.json";

    /**
     * activity_id and category_id are filled in so that a bare test row can be inserted through
     * the provider.
     */
    private static void insertItem(String language, String name) {
        ContentValues values = new ContentValues();
        values.put("language", language);
        values.put("item_name", name);
        values.put("activity_id", 0);
        values.put("category_id", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ItemMasterContract.contentUri, values);
    }

    @Test
    public void firstDownloadFillsTheDeviceLanguageAndRecordsIt() {
        // A Japanese row already present shows that a download replaces only rows in its own
        // language.
        insertItem("ja", "歯ブラシ");
        HomeTest.openHome(HomeTabActivity.class);

        assertEquals(15, count(ItemMasterContract.contentUri, "language = ?", "en"));
        assertEquals(4, count(CategoryContract.contentUri, "language = ?", "en"));
        assertEquals(1, count(ItemMasterContract.contentUri, "language = ?", "ja"));
        assertEquals("en", preferences().getString("last_downloaded_language", null));
        // With no version stored yet, the default of 0 would show; the first download records
        // version 1.
        assertEquals(1, preferences().getInt("last_downloaded_version", 0));
    }

    @Test
    public void anotherLanguageOrANewerVersionReplacesTheRowsAndTheSameVersionIsSkipped() throws Exception {
        // The recorded language differs from the device language, so the download must replace the
        // rows even though the recorded version 5 is higher than the served version.
        preferences().edit().putString("last_downloaded_language", "ja").putInt("last_downloaded_version", 5).commit();
        insertItem("en", "Old");
        HomeTest.openHome(HomeActivity.class);
        assertEquals(0, count(ItemMasterContract.contentUri, "item_name = ?", "Old"));
        assertEquals("en", preferences().getString("last_downloaded_language", null));

        // The recorded language and version now match the served file, so the second open skips
        // the download and the new Old row survives.
        insertItem("en", "Old");
        HomeTest.openHome(HomeActivity.class);
        assertEquals(1, count(ItemMasterContract.contentUri, "item_name = ?", "Old"));

        // The version is raised by a text replacement. This works only while the stub file
        // contains exactly "\"data_version\": 1" with that spacing.
        String newer = new String(Files.readAllBytes(Paths.get("stubs/server/data", MASTER)), StandardCharsets.UTF_8)
                .replace("\"data_version\": 1", "\"data_version\": 2");
        serve(MASTER, newer);
        HomeTest.openHome(HomeTabActivity.class);
        assertEquals(0, count(ItemMasterContract.contentUri, "item_name = ?", "Old"));
        assertEquals(15, count(ItemMasterContract.contentUri, "language = ?", "en"));
        // A newer version for the same language removes Old again, refills the 15 items and
        // records version 2.
        assertEquals(2, preferences().getInt("last_downloaded_version", 0));
    }

    @Test
    public void aHomeLeftBeforeTheAnswerTakesNoData() {
        for (Class<? extends Activity> home : Arrays.asList(HomeActivity.class, HomeTabActivity.class)) {
            // Each home is created and destroyed inside answerAfter, so the answer comes after the
            // screen is gone and no rows may be written.
            answerAfter(() -> Robolectric.buildActivity(home).create().destroy());
        }
        assertEquals(0, count(ItemMasterContract.contentUri, null));
    }

    @Test
    public void malformedBodyAndNetworkErrorShowTheirSnackbarsKeepTheDataAndStillShowTheList() throws Exception {
        insertItem("en", "Kept");
        // A data_version given as a string counts as a malformed body.
        serve(MASTER, "{\"data_version\": \"new\"}");
        for (Class<? extends Activity> home : Arrays.asList(HomeActivity.class, HomeTabActivity.class)) {
            Activity activity = HomeTest.openHome(home);
            assertEquals("Could not update the item list.", snackbar(activity));
            assertNotNull(activity.findViewById(R.id.trip_list));
        }
        // With no body served, the fetch fails and gives the network error snackbar.
        serve(MASTER, null);
        for (Class<? extends Activity> home : Arrays.asList(HomeActivity.class, HomeTabActivity.class)) {
            Activity activity = HomeTest.openHome(home);
            assertEquals("Network error: the item list was not updated.", snackbar(activity));
            assertNotNull(activity.findViewById(R.id.trip_list));
        }
        // Neither failure touches the seeded row or records a downloaded language.
        assertEquals(1, count(ItemMasterContract.contentUri, null));
        assertNull(preferences().getString("last_downloaded_language", null));
    }
}
