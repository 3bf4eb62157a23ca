/*
 * Robolectric tests of the language setting. The first test goes from the tabbed home to settings,
 * picks Japanese and hands the result back to the home. It then expects the home to restart,
 * Japanese strings to be in effect and Japanese master data to be downloaded and recorded. The
 * second test stores English before opening and checks that returning from settings without a
 * change leaves the home running.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;

import org.junit.Test;
import org.robolectric.Robolectric;

import info.valtelin.trip.packing.activities.HomeTabActivity;
import info.valtelin.trip.packing.activities.SettingsActivity;
import info.valtelin.trip.packing.condition.SettingsFragment;
import info.valtelin.trip.packing.data.ItemMasterContract;

import java.util.Locale;

public class LanguageTest extends AppTestSupport {

    /**
     * Runs the toolbar's settings item and returns the intent that started SettingsActivity, so
     * that the same intent can later be matched in receiveResult.
     */
    private static Intent openSettings(HomeTabActivity home) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        return started(SettingsActivity.class);
    }

    @Test
    public void choosingJapaneseRestartsHomeInJapaneseWithItsMasterData() {
        HomeTabActivity home = HomeTest.openHome(HomeTabActivity.class);
        Intent settingsIntent = openSettings(home);
        // The settings activity is built from the intent the home launched, just as a real launch
        // would be.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(SettingsFragment.class.getSimpleName());
        ListPreference language = fragment.findPreference(settings.getString(R.string.language_preference_key));
        // The language list offers exactly English and Japanese, in that order.
        assertArrayEquals(new CharSequence[] {"English", "日本語"}, language.getEntries());
        language.setValue("ja");
        settings.finish();

        // The result code is RESULT_CANCELED, so the home must react to the changed language
        // itself and not to the result code.
        shadowOf(home).receiveResult(settingsIntent, Activity.RESULT_CANCELED, null);
        started(HomeTabActivity.class);
        assertTrue(home.isFinishing());
        // The restarted home is a new instance that has to load again before the locale and data
        // checks.
        HomeTabActivity japanese = HomeTest.openHome(HomeTabActivity.class);
        assertEquals("ja", Locale.getDefault().getLanguage());
        assertEquals("旅の持ち物チェックリスト", japanese.getString(R.string.app_view_name));
        assertEquals("ja", preferences().getString("last_downloaded_language", null));
        // 15 Japanese master items come from the download that the restart triggers.
        assertEquals(15, count(ItemMasterContract.contentUri, "language = ?", "ja"));
    }

    @Test
    public void anUnchangedLanguageDoesNotRestartHome() {
        // Storing "en" up front makes the language that the settings screen returns match the one
        // already in use.
        preferences().edit().putString("language_preference_key", "en").commit();
        HomeTabActivity home = HomeTest.openHome(HomeTabActivity.class);
        shadowOf(home).receiveResult(openSettings(home), Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());
        assertNull(nextStarted());
    }
}
