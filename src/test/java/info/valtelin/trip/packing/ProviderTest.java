/*
 * Robolectric tests that call the app's content provider through a ContentResolver. They cover
 * insert, query, update and delete on all five tables. They also cover single-row addresses
 * combined with a selection, the limit and distinct query parameters, the MIME type of each table
 * and row address, the rejection of an unknown address, and the refusal of a caller from another
 * process.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import info.valtelin.trip.packing.data.CategoryContract;
import info.valtelin.trip.packing.data.ChecklistContract;
import info.valtelin.trip.packing.data.ItemMasterContract;
import info.valtelin.trip.packing.data.TripContract;

public class ProviderTest extends AppTestSupport {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * The activity table is addressed by a literal content address built from the provider
     * authority.
     */
    private static final Uri ACTIVITY = Uri.parse("content://info.valtelin.trip.packing.provider.packing/activity");

    /**
     * Takes alternating keys and values and stores every value as a String. For example,
     * values("a", 1, "b", 2) gives a="1" and b="2". An odd number of arguments fails on the
     * missing last value.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    @Test
    public void everyTableTakesInsertQueryUpdateAndDelete() {
        Uri[] tables = {ItemMasterContract.contentUri, ACTIVITY, CategoryContract.contentUri, TripContract.contentUri,
                ChecklistContract.contentUri};
        // The rows match the tables by index. Each row holds only the columns needed for an insert
        // into that table to succeed.
        ContentValues[] rows = {values("activity_id", 1, "category_id", 2), values("activity_mask", 4),
                values("category_id", 3), values("selected_trip_activity", 0),
                values("trip_id", 1, "category_id", 1, "item_amount", 1, "sort_order", 0, "status", 0)};
        // insert returns the new row's address, and its last segment is the _id that the delete
        // below selects on. After the delete, the table must be empty again.
        for (int i = 0; i < tables.length; i++) {
            Uri row = resolver.insert(tables[i], rows[i]);
            assertEquals(1, count(tables[i], null));
            assertEquals(1, resolver.update(row, rows[i], null, null));
            assertEquals(1, resolver.delete(tables[i], "_id = ?", new String[] {row.getLastPathSegment()}));
            assertEquals(0, count(tables[i], null));
        }
    }

    @Test
    public void aRowUriSelectsByItsIdFirstAndLimitAndDistinctApply() {
        // Three inserts into an empty table. The _id values 1 to 3 are expected, which makes row 3
        // the one named Hat.
        for (String name : new String[] {"Bag", "Bag", "Hat"}) {
            resolver.insert(ChecklistContract.contentUri,
                    values("trip_id", 1, "category_id", 1, "item_name", name, "item_amount", 1, "sort_order", 0, "status", 0));
        }
        Uri third = Uri.withAppendedPath(ChecklistContract.contentUri, "3");
        assertEquals(1, count(third, "item_name = ?", "Hat"));
        // "OR 1 = 1" would match every row. The count stays at 1, so the id condition from the
        // address must enclose the caller's selection rather than be ORed with it.
        assertEquals(1, count(third, "item_name = ? OR 1 = 1", "Bag"));

        // Three rows exist, and limit=2 caps the cursor at two.
        Uri limited = ChecklistContract.contentUri.buildUpon().appendQueryParameter("limit", "2").build();
        assertEquals(2, count(limited, null));
        // A distinct query on item_name folds the two Bag rows into one, which leaves Bag and Hat.
        Uri distinct = ChecklistContract.contentUri.buildUpon().appendQueryParameter("distinct", "TRUE").build();
        try (Cursor cursor = resolver.query(distinct, new String[] {"item_name"}, null, null, null)) {
            assertEquals(2, cursor.getCount());
        }
    }

    @Test
    public void getTypeNamesEachUriAndRefusesAnUnknownOne() {
        // Each table gives a dir type for its collection address and an item type for an address
        // with an id appended.
        assertEquals("vnd.android.cursor.dir/vnd.tiworkitem_master", resolver.getType(ItemMasterContract.contentUri));
        assertEquals("vnd.android.cursor.item/vnd.tiworkitem_master", resolver.getType(Uri.withAppendedPath(ItemMasterContract.contentUri, "1")));
        assertEquals("vnd.android.cursor.dir/vnd.tiworkactivity", resolver.getType(ACTIVITY));
        assertEquals("vnd.android.cursor.item/vnd.tiworkactivity", resolver.getType(Uri.withAppendedPath(ACTIVITY, "1")));
        assertEquals("vnd.android.cursor.dir/vnd.tiworkcategory", resolver.getType(CategoryContract.contentUri));
        assertEquals("vnd.android.cursor.item/vnd.tiworkcategory", resolver.getType(Uri.withAppendedPath(CategoryContract.contentUri, "1")));
        assertEquals("vnd.android.cursor.dir/vnd.tiworktrip", resolver.getType(TripContract.contentUri));
        assertEquals("vnd.android.cursor.item/vnd.tiworktrip", resolver.getType(Uri.withAppendedPath(TripContract.contentUri, "1")));
        assertEquals("vnd.android.cursor.dir/vnd.tiworkchecklist", resolver.getType(ChecklistContract.contentUri));
        assertEquals("vnd.android.cursor.item/vnd.tiworkchecklist", resolver.getType(Uri.withAppendedPath(ChecklistContract.contentUri, "1")));
        try {
            resolver.getType(Uri.parse("content://info.valtelin.trip.packing.provider.packing/unknown"));
            fail();
        } catch (IllegalArgumentException expected) {
            // The exception message is checked only by its prefix.
            assertTrue(expected.getMessage().startsWith("unknown uri"));
        }
    }

    @Test
    public void aCallerFromAnotherProcessWithAnotherSignatureIsRefused() {
        // Setting a calling pid other than this process's pid makes the query look like it comes
        // from another app; the provider must throw SecurityException.
        ShadowBinder.setCallingPid(Process.myPid() + 1);
        try {
            count(TripContract.contentUri, null);
            fail();
        } catch (SecurityException expected) {
            // refused
        } finally {
            // The reset in finally restores the binder's calling identity even when the assertion
            // fails, so later tests are not refused.
            ShadowBinder.reset();
        }
    }
}
