/*
 * Checks the database of PackingDatabaseHelper: a new database has its five tables, and opening a
 * version 1 file through the content provider upgrades it so that trips and checklists survive,
 * item_master is emptied and the stored last_downloaded_version goes back to 0.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import info.valtelin.trip.packing.data.ChecklistContract;
import info.valtelin.trip.packing.data.ItemMasterContract;
import info.valtelin.trip.packing.data.PackingContentProvider;
import info.valtelin.trip.packing.data.PackingDatabaseHelper;
import info.valtelin.trip.packing.data.TripContract;

public class DatabaseTest extends AppTestSupport {

    @Test
    public void aNewDatabaseHasTheFiveTables() {
        SQLiteDatabase db = new PackingDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN "
                + "('item_master', 'activity', 'category', 'trip', 'checklist')", null)) {
            assertEquals(5, tables.getCount());
        }
    }

    @Test
    public void upgradingFromVersionOneKeepsTripsAndChecklistsAndEmptiesTheReferenceTables() {
        Context context = RuntimeEnvironment.getApplication();
        // Removes any database left from earlier steps so the file is built purely as version 1.
        context.deleteDatabase("packing.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("packing.db"), null);
        // The current onCreate builds the tables, and setVersion(1) then marks the file as old so
        // the helper runs its upgrade the next time the database is opened.
        new PackingDatabaseHelper(context).onCreate(old);
        old.execSQL("INSERT INTO trip (trip_name, selected_trip_activity) VALUES ('Rome', 0)");
        old.execSQL("INSERT INTO checklist (trip_id, category_id, item_amount, sort_order, status) VALUES (1, 1, 1, 0, 1)");
        old.execSQL("INSERT INTO item_master (activity_id, category_id) VALUES (0, 1)");
        old.setVersion(1);
        old.close();
        // A nonzero downloaded version is stored first so that its reset to 0 after the upgrade
        // can be seen.
        preferences().edit().putInt("last_downloaded_version", 3).commit();

        // Registering the provider makes the content resolver queries below go through it, and its
        // first query opens the old file and runs the upgrade.
        Robolectric.setupContentProvider(PackingContentProvider.class, "info.valtelin.trip.packing.provider.packing");
        assertEquals(1, count(TripContract.contentUri, "trip_name = ?", "Rome"));
        assertEquals(1, count(ChecklistContract.contentUri, "status = 1"));
        // The item_master row inserted into the old file is gone after the upgrade.
        assertEquals(0, count(ItemMasterContract.contentUri, null));
        assertEquals(0, preferences().getInt("last_downloaded_version", -1));
    }
}
