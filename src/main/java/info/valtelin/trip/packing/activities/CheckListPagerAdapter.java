/*
 * Builds one checklist page per category for a tab pager. The constructor loads the categories for
 * the device language from the content provider. It then rewrites the caller's map of checklist
 * items so that every key without a matching category is merged into key 0. After that, getItem
 * and getPageTitle both sort the remaining keys ascending and index into that order, so each
 * position maps to the same key, fragment and title as long as the map is not changed after
 * construction.
 */
package info.valtelin.trip.packing.activities;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import info.valtelin.trip.packing.condition.CheckListFragment;
import info.valtelin.trip.packing.contents.BeanConverterFromCursor;
import info.valtelin.trip.packing.contents.CategoryBean;
import info.valtelin.trip.packing.contents.CheckListBean;
import info.valtelin.trip.packing.contents.SaveTripBean;
import info.valtelin.trip.packing.data.CategoryContract;
import info.valtelin.trip.packing.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CheckListPagerAdapter  extends FragmentPagerAdapter {

    private Context context;
    /**
     * Set once to the map's size after folding; getCount never recomputes it.
     */
    private int pageCount;
    private SaveTripBean trip;
    /**
     * Categories for the current language, in category_id descending order; used both to decide
     * which keys keep their own page and to look up tab titles.
     */
    private List<CategoryBean> categories;

    /**
     * Fragment last reported as the primary page by setPrimaryItem.
     */
    private Fragment currentFragment;

    /**
     * Shared by reference with the caller, so the insertions and removals made in the constructor
     * are visible outside this adapter too.
     */
    private Map<Integer, List<CheckListBean>> checkListsByCategory = null;

    public CheckListPagerAdapter(Context context, FragmentManager fm, SaveTripBean trip, Map<Integer, List<CheckListBean>> checkListsByCategory) {
        super(fm);
        this.context = context;
        this.trip = trip;
        this.checkListsByCategory = checkListsByCategory;
        categories = new ArrayList<>();

        /*
        * ページがカテゴリの順に追加されるようにpagesの順番を整える(存在しないカテゴリは未定箇所に)
        * */
        String language = Locale.getDefault().getLanguage();
        // A null or empty result leaves categories empty, in which case every non-zero key is
        // folded into key 0 and the pager shows a single tab.
        Cursor cursor = context.getContentResolver().query(CategoryContract.contentUri, null, "language = ? " , new String[]{language}, "category_id DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                CategoryBean category = BeanConverterFromCursor.toCategoryBeanFromMaster(cursor);
                categories.add(category);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Key 0 is added when absent, so there is always at least one page and the merge target
        // used below exists even for an empty map.
        final int UNDEFINED_CATEGORY_ID =  0;
        if (!this.checkListsByCategory.containsKey(UNDEFINED_CATEGORY_ID)) {
            this.checkListsByCategory.put(UNDEFINED_CATEGORY_ID, new ArrayList<>());
        }
        // Keys are copied into an array first, so removing folded keys from the map inside the
        // loop does not disturb the iteration.
        Object[] pages = this.checkListsByCategory.keySet().toArray();
        Arrays.sort(pages);
        for(int index = 0; index < pages.length; index++) {
            int pageKeyId = (int)pages[index];
            boolean categoryIsDetected = false;
            for (CategoryBean category : categories) {
                if ( pageKeyId == category.getCategoryId()){
                    categoryIsDetected = true;
                    break;
                }
            }
            // Example: keys {0, 3, 7} with categories {3}. Key 7 has no category, so its items are
            // retagged to 0, appended to list 0, and 7 is removed, leaving pages 0 and 3 and a
            // count of 2.
            if (!categoryIsDetected && pageKeyId != UNDEFINED_CATEGORY_ID) {
                List<CheckListBean> items = this.checkListsByCategory.get(pageKeyId);
                if (items != null) {
                    for (CheckListBean item : items) {
                        item.setCategoryId(UNDEFINED_CATEGORY_ID);
                    }
                }
                this.checkListsByCategory.get(UNDEFINED_CATEGORY_ID).addAll(items);
                this.checkListsByCategory.remove(pageKeyId);
            }
        }
        pageCount = this.checkListsByCategory.size();
    }

    @Override
    public int getCount() {
        return pageCount;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Logs and records the fragment only when the primary page actually changes, then lets the
        // base class do its own primary-item handling.
        if (currentFragment != object) {
            Logger.logWarning("Pager CurrentPosition : " + position);
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }


    /*
    * データを画面に表示させるためのメソッド
    * */
    @Override
    public Fragment getItem(int position) {
        // Sorting again on each call reproduces the constructor's ascending order, which gives the
        // same position-to-key mapping as getPageTitle.
        Object[] pages = checkListsByCategory.keySet().toArray();
        Arrays.sort(pages);
        int pageKey = (int)pages[position];
        List<CheckListBean> items = checkListsByCategory.get(pageKey);
        // A key with a null list still gets a page, backed by an empty list.
        if (items == null) {
            items = new ArrayList<>();
        }

        return CheckListFragment.newInstance(trip, pageKey, items);
    }


    /**
     * ページタイトルを取得
     */
    @Override
    public String getPageTitle(int position) {

        Object[] pages = checkListsByCategory.keySet().toArray();
        Arrays.sort(pages);
        int pageKey = (int)pages[position];

        //カテゴリ情報を取得し、カテゴリ名を取得
        String categoryName = "";
        // Falls back to an empty title when no loaded category has this id, which is the case for
        // page 0 unless the categories include id 0.
        for (CategoryBean bean : categories) {
            if ( pageKey == bean.getCategoryId()){
                categoryName = bean.getCategoryName();
                break;
            }
        }
        return categoryName;
    }
}
