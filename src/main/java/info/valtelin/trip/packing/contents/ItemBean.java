/*
 * Holds one master item: name, description, URL text, the numeric ids of its activity and
 * category, and a string row id, each with a plain getter and setter. BeanConverterFromCursor
 * fills it from an item master row, and ContentsConverterFromBean writes it back without the id.
 */
package info.valtelin.trip.packing.contents;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

public class ItemBean extends BaseObservable implements Serializable {
    ///////////////////////////////////////////
    // properties
    ///////////////////////////////////////////
    private int activityId;
    private int categoryId;
    private String itemName;
    private String itemDescription;
    private String itemUrlStr;

    /**
     * Row id as text; set from the _id column when read, never written by
     * createMasterContentValues.
     */
    private String id;

    public int getActivityId() {
        return activityId;
    }
    public int getCategoryId() {
        return categoryId;
    }
    public String getId() {
        return id;
    }
    public String getItemDescription() {
        return itemDescription;
    }
    public String getItemName() {
        return itemName;
    }
    public String getItemUrlStr() {
        return itemUrlStr;
    }
    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    public void setItemUrlStr(String itemUrl) {
        this.itemUrlStr = itemUrl;
    }

}
