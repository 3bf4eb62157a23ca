/*
 * Builds beans from the current row of a database Cursor, with one static method per bean type,
 * reading each column by name. The column names match the keys ContentsConverterFromBean writes,
 * so a bean written there reads back here, with _id supplied by the table. Timestamps stored as
 * text are parsed back to Date with the shared AppConstants.timestampFormat, the same formatter
 * the writer uses. None of the methods moves the cursor, so the caller must position it on a row
 * first.
 */
package info.valtelin.trip.packing.contents;

import android.database.Cursor;
import android.text.TextUtils;

import info.valtelin.trip.packing.util.AppConstants;

import java.text.ParseException;

public class BeanConverterFromCursor {

    /**
     * Reads a category master row; the language column written with it is not read back.
     */
    public static CategoryBean toCategoryBeanFromMaster(Cursor cursor) {
        CategoryBean bean = new CategoryBean();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a
        // query that leaves out any of these columns fails here.
        bean.setId(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
        bean.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("category_id")));
        bean.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("category_name")));
        return bean;
    }
    public static CheckListBean toCheckListBean(Cursor cursor) {
        try {
            CheckListBean bean = new CheckListBean();
            bean.setId(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
            bean.setTripId(cursor.getString(cursor.getColumnIndexOrThrow("trip_id")));
            bean.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("category_id")));
            bean.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("category_name")));
            bean.setItemName(cursor.getString(cursor.getColumnIndexOrThrow("item_name")));
            bean.setItemDescription(cursor.getString(cursor.getColumnIndexOrThrow("item_description")));
            bean.setItemUrlStr(cursor.getString(cursor.getColumnIndexOrThrow("item_url")));
            bean.setItemAmount(cursor.getInt(cursor.getColumnIndexOrThrow("item_amount")));
            bean.setSortOrder(cursor.getInt(cursor.getColumnIndexOrThrow("sort_order")));
            bean.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
            // Null or empty text leaves update_time null instead of reaching the parser; a row
            // written through createContentValues always has a value here.
            String updatedTimeText = cursor.getString(cursor.getColumnIndexOrThrow("updated_time"));
            if(!TextUtils.isEmpty(updatedTimeText)) {
                bean.setUpdate_time(AppConstants.timestampFormat.parse(updatedTimeText));
            }


            return bean;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Reads an item master row, including its numeric activity and category ids; the language
     * column is not read back.
     */
    public static ItemBean toItemBeanFromMaster(Cursor cursor) {
        ItemBean bean = new ItemBean();
        bean.setId(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
        bean.setItemName(cursor.getString(cursor.getColumnIndexOrThrow("item_name")));
        bean.setItemDescription(cursor.getString(cursor.getColumnIndexOrThrow("item_description")));
        bean.setItemUrlStr(cursor.getString(cursor.getColumnIndexOrThrow("item_url")));
        bean.setActivityId(cursor.getInt(cursor.getColumnIndexOrThrow("activity_id")));
        bean.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("category_id")));

        return bean;
    }
    public static SaveTripBean toSaveTripBean(Cursor cursor) {
        try {
            SaveTripBean bean = new SaveTripBean();
            bean.setId(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
            bean.setSelectedTripActivity(cursor.getInt(cursor.getColumnIndexOrThrow("selected_trip_activity")));
            bean.setTripName(cursor.getString(cursor.getColumnIndexOrThrow("trip_name")));
            bean.setTripNote(cursor.getString(cursor.getColumnIndexOrThrow("trip_note")));
            bean.setTripThumbnailPath(cursor.getString(cursor.getColumnIndexOrThrow("trip_thumbnail")));
            // Each term is checked on its own, so a trip can come back with only one end of its
            // date range set.
            String termFromText = cursor.getString(cursor.getColumnIndexOrThrow("term_from"));
            if(!TextUtils.isEmpty(termFromText)) {
                bean.setTermFrom(AppConstants.timestampFormat.parse(termFromText));
            }
            String termToText = cursor.getString(cursor.getColumnIndexOrThrow("term_to"));
            if(!TextUtils.isEmpty(termToText)) {
                bean.setTermTo(AppConstants.timestampFormat.parse(termToText));
            }
            String updatedTimeText = cursor.getString(cursor.getColumnIndexOrThrow("updated_time"));
            if(!TextUtils.isEmpty(updatedTimeText)) {
                bean.setUpdate_time(AppConstants.timestampFormat.parse(updatedTimeText));
            }
            return bean;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
}
