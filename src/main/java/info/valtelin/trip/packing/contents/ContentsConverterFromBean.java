/*
 * Turns beans into ContentValues keyed by column name, the inverse of BeanConverterFromCursor.
 * Trip and checklist values format their Date fields as text with AppConstants.timestampFormat.
 * The master variants for activities, categories and items also stamp the device's current
 * language. None of them puts the bean's id, so _id is never set from these values.
 */
package info.valtelin.trip.packing.contents;

import android.content.ContentValues;

import info.valtelin.trip.packing.util.AppConstants;

import java.util.Date;
import java.util.Locale;

public class ContentsConverterFromBean {

    /**
     * A trip without dates keeps term_from and term_to null, so toSaveTripBean reads them back as
     * null. A null update time is stamped with the current time, so updated_time is never empty.
     */
    public static ContentValues createContentValues(SaveTripBean saveTripBean) {
        ContentValues values = new ContentValues();
        values.put("selected_trip_activity", saveTripBean.getSelectedTripActivity());
        values.put("trip_name", saveTripBean.getTripName());
        values.put("trip_note", saveTripBean.getTripNote());
        values.put("trip_thumbnail", saveTripBean.getTripThumbnailPath());
        values.put("term_from", (saveTripBean.getTermFrom() == null)?
                null:
                AppConstants.timestampFormat.format(saveTripBean.getTermFrom()));
        values.put("term_to", (saveTripBean.getTermTo() == null)?
                null:
                AppConstants.timestampFormat.format(saveTripBean.getTermTo()));
        //updated_time is not null.
        values.put("updated_time", (saveTripBean.getUpdate_time() == null)?
                AppConstants.timestampFormat.format(new Date()) :
                AppConstants.timestampFormat.format(saveTripBean.getUpdate_time()));
        return values;
    }

    /**
     * Builds an activity master row; language comes from Locale.getDefault(), for example "en" on
     * an English device, so rows saved under another locale carry a different tag.
     */
    public static ContentValues createMasterContentValues(ActivityBean activityBean) {
        ContentValues values = new ContentValues();
        values.put("language", Locale.getDefault().getLanguage());
        values.put("activity_mask", activityBean.getActivityMask());
        values.put("activity_name", activityBean.getActivityName());
        values.put("activity_image_url", activityBean.getActivityImageUrl());
        return values;
    }
    /**
     * Category master row with category_id and category_name, tagged with the current language
     * like the other master rows.
     */
    public static ContentValues createMasterContentValues(CategoryBean categoryBean) {
        ContentValues values = new ContentValues();
        values.put("language", Locale.getDefault().getLanguage());
        values.put("category_id", categoryBean.getCategoryId());
        values.put("category_name", categoryBean.getCategoryName());
        return values;
    }
    /**
     * Checklist row for one item of a trip; trip_id and the category fields are copied as given.
     * As with trips, a null update time is replaced by the time of this call, so saving the same
     * bean twice without a time gives two different stamps.
     */
    public static ContentValues createContentValues(CheckListBean checkListBean) {
        ContentValues values = new ContentValues();
        values.put("trip_id", checkListBean.getTripId());
        values.put("category_id", checkListBean.getCategoryId());
        values.put("category_name", checkListBean.getCategoryName());
        values.put("item_name", checkListBean.getItemName());
        values.put("item_description", checkListBean.getItemDescription());
        values.put("item_url", checkListBean.getItemUrlStr());
        values.put("item_amount", checkListBean.getItemAmount());
        values.put("sort_order", checkListBean.getSortOrder());
        values.put("status", checkListBean.getStatus());
        // Unlike the trip's terms, this column is never written null.
        values.put("updated_time", (checkListBean.getUpdate_time() == null)?
                AppConstants.timestampFormat.format(new Date()):
                AppConstants.timestampFormat.format(checkListBean.getUpdate_time()));
        return values;
    }
    /**
     * Item master row; it carries category_id but not the category name, while a checklist row
     * copies category_name into itself.
     */
    public static ContentValues createMasterContentValues(ItemBean itemBean) {
        ContentValues values = new ContentValues();
        values.put("language", Locale.getDefault().getLanguage());
        values.put("item_name", itemBean.getItemName());
        values.put("item_description", itemBean.getItemDescription());
        values.put("item_url", itemBean.getItemUrlStr());
        values.put("activity_id", itemBean.getActivityId());
        values.put("category_id", itemBean.getCategoryId());
        return values;
    }
}
