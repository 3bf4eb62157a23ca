/*
 * Opens a trip's packing checklist. It reads the trip and its item list from the launching intent,
 * splits the items into per-category lists keyed by category id, and hands both to a pager whose
 * pages the tab strip mirrors. The toolbar's up button closes the screen.
 */
package info.valtelin.trip.packing.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.contents.CheckListBean;
import info.valtelin.trip.packing.contents.SaveTripBean;
import info.valtelin.trip.packing.databinding.CheckListActivityBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a trip's checklist (BUNDLE_TRIP_BEAN, BUNDLE_CHECKLIST_BEAN_LIST) with one tab per
 * category.
 */
public class CheckListActivity extends AppCompatActivity {
    private CheckListActivityBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before any resource is read, lets the saved app language choose the
        // strings the layout inflates.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_checklist);
        binding.setActivity(this);
        setSupportActionBar(binding.toolbar);
        // This is not null, since the toolbar was set as the action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SaveTripBean trip = (SaveTripBean) getIntent().getSerializableExtra("BUNDLE_TRIP_BEAN");
        // The cast is unchecked, so an element that is not a CheckListBean only fails later,
        // inside the loop.
        List<CheckListBean> checkList = (List<CheckListBean>) getIntent().getSerializableExtra("BUNDLE_CHECKLIST_BEAN_LIST");

        // The list keeps its order within each category.
        Map<Integer, List<CheckListBean>> checkListsByCategory = new HashMap<>();
        // A missing list extra leaves the map empty.
        if (checkList != null) {
            for (CheckListBean item : checkList) {
                List<CheckListBean> items = checkListsByCategory.get(item.getCategoryId());
                // The first item of a category creates its list. For example, items with category
                // ids 3, 5, 3 give two keys, and key 3 holds the first and third item.
                if (items == null) {
                    items = new ArrayList<>();
                    checkListsByCategory.put(item.getCategoryId(), items);
                }
                items.add(item);
            }
        }

        binding.viewPager.setAdapter(new CheckListPagerAdapter(this, getSupportFragmentManager(), trip, checkListsByCategory));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
