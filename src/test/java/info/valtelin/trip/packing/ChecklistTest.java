/*
 * Robolectric tests of the checklist screen for one trip. The setup stores English names for
 * categories 1 and 3, saves the trip with Towel and Hat in category 1, moves Hat to category 7,
 * which has no stored name, and opens CheckListActivity with the trip and its items as extras.
 * page() brings a pager tab's list into view and waits until every row is laid out; add() types
 * into that page's name field and clicks its add button; status() counts the checked database rows
 * of an item.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import info.valtelin.trip.packing.activities.CheckListActivity;
import info.valtelin.trip.packing.condition.CheckListAdapter;
import info.valtelin.trip.packing.contents.BeanConverterFromCursor;
import info.valtelin.trip.packing.contents.CheckListBean;
import info.valtelin.trip.packing.contents.SaveTripBean;
import info.valtelin.trip.packing.data.CategoryContract;
import info.valtelin.trip.packing.data.ChecklistContract;

import java.util.ArrayList;

public class ChecklistTest extends AppTestSupport {
    private CheckListActivity activity;
    private SaveTripBean trip;

    @Before
    public void openChecklist() {
        // Category 3 gets a name but no items, and the tab count of 2 below shows it gets no tab.
        for (String category : new String[] {"1:Clothes", "3:Electronics"}) {
            ContentValues values = new ContentValues();
            values.put("language", "en");
            values.put("category_id", Integer.parseInt(category.split(":")[0]));
            values.put("category_name", category.split(":")[1]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(CategoryContract.contentUri, values);
        }
        trip = insertTrip("Beach", null, null, "Towel:0", "Hat:0");
        // Hat is moved to category 7, which has no name row, so it lands on the untitled page 0.
        ContentValues elsewhere = new ContentValues();
        elsewhere.put("category_id", 7);
        RuntimeEnvironment.getApplication().getContentResolver()
                .update(ChecklistContract.contentUri, elsewhere, "item_name = ?", new String[] {"Hat"});

        ArrayList<CheckListBean> items = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(ChecklistContract.contentUri, null, null, null, "status, sort_order DESC")) {
            while (cursor.moveToNext()) {
                items.add(BeanConverterFromCursor.toCheckListBean(cursor));
            }
        }
        Intent intent = new Intent().putExtra("BUNDLE_TRIP_BEAN", trip).putExtra("BUNDLE_CHECKLIST_BEAN_LIST", items);
        activity = Robolectric.buildActivity(CheckListActivity.class, intent).setup().get();
    }

    private RecyclerView page(int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
            // page's fragment is found by that tag.
            View page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView();
            list[0] = page == null ? null : page.findViewById(R.id.check_list_view);
            // Waiting until the child count equals the item count makes sure every row has a view
            // before the test clicks rows by index.
            return list[0] != null && list[0].getChildCount() == list[0].getAdapter().getItemCount();
        });
        return list[0];
    }

    private static int status(String item) {
        return count(ChecklistContract.contentUri, "item_name = ? AND status = 1", item);
    }

    private static void add(RecyclerView list, String name) {
        // The list's parent is taken as the page view that holds the name field and the add
        // button.
        View page = (View) list.getParent();
        ((EditText) page.findViewById(R.id.item_name_edit)).setText(name);
        page.findViewById(R.id.add_button).performClick();
    }

    @Test
    public void oneTabPerCategoryOfTheListWithUnknownCategoriesOnPageZero() {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 0, for items whose category has no name, has an empty title.
        assertEquals("", pager.getAdapter().getPageTitle(0));
        assertEquals("Clothes", pager.getAdapter().getPageTitle(1));
        assertEquals("Beach", activity.getTitle().toString());
        // Page 0 holds only Hat.
        assertEquals(1, page(0).getAdapter().getItemCount());
    }

    @Test
    public void itemsAreToggledAndAddedOnTopOfTheirCategory() {
        RecyclerView clothes = page(1);
        // Clicking the Towel row checks it, and the new status reaches the database only later,
        // hence the wait.
        clothes.getChildAt(0).performClick();
        waitFor(() -> status("Towel") == 1);

        // An empty name adds nothing, so the list still holds only Towel.
        add(clothes, "");
        assertEquals(1, clothes.getAdapter().getItemCount());
        add(clothes, "Socks");
        waitFor(() -> clothes.getChildCount() == 2);
        // The new item goes to the top of its category, at position 0.
        assertEquals("Socks", ((CheckBox) clothes.getChildAt(0).findViewById(R.id.status)).getText().toString());
        assertEquals(1, count(ChecklistContract.contentUri, "item_name = ? AND category_id = 1", "Socks"));
        clothes.getChildAt(0).findViewById(R.id.status).performClick();
        waitFor(() -> status("Socks") == 1);

        RecyclerView other = page(0);
        // Page 0 refuses new items with a snackbar, and no Gift row is written.
        add(other, "Gift");
        assertEquals("Items cannot be added to this page.", snackbar(activity));
        assertEquals(0, count(ChecklistContract.contentUri, "item_name = ?", "Gift"));
    }

    @Test
    public void theEmptyNoticeFollowsTheListThroughDeleteAndAdd() {
        RecyclerView clothes = page(1);
        // The empty notice sits beside the list in the same page view.
        View empty = ((View) clothes.getParent()).findViewById(R.id.empty_view);
        assertEquals(View.GONE, empty.getVisibility());
        clothes.getChildAt(0).findViewById(R.id.deleteItem).performClick();
        // Deleting the only item shows the notice at once, without any waiting.
        assertEquals(View.VISIBLE, empty.getVisibility());
        add(clothes, "Socks");
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void draggingSavesTheOrderAndAnUndoneDeleteKeepsBeingSaved() {
        RecyclerView clothes = page(1);
        add(clothes, "Socks");
        waitFor(() -> clothes.getChildCount() == 2);
        CheckListAdapter adapter = (CheckListAdapter) clothes.getAdapter();
        // Dragging position 0 onto 1 puts Towel on top; the saved values, Socks 0 and Towel 2,
        // show the list is ordered with the higher sort_order first.
        adapter.moveItem(clothes, (CheckListAdapter.CheckListViewHolder) clothes.findViewHolderForAdapterPosition(0),
                (CheckListAdapter.CheckListViewHolder) clothes.findViewHolderForAdapterPosition(1));
        assertEquals(1, count(ChecklistContract.contentUri, "item_name = ? AND sort_order = 0", "Socks"));
        assertEquals(1, count(ChecklistContract.contentUri, "item_name = ? AND sort_order = 2", "Towel"));

        View towel = clothes.findViewHolderForAdapterPosition(0).itemView;
        towel.findViewById(R.id.deleteItem).performClick();
        // The row leaves the database at once, and the snackbar's undo action writes it back.
        assertEquals(0, count(ChecklistContract.contentUri, "item_name = ?", "Towel"));
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor(() -> clothes.getChildCount() == 2);
        assertEquals(1, count(ChecklistContract.contentUri, "item_name = ?", "Towel"));

        // Clicking the restored row must still save its status, so the undone item is tracked
        // again like any other.
        clothes.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> status("Towel") == 1);
    }
}
