/*
 * Holds one checklist item of a trip, with its category, description, link, amount, order and time
 * of last change. Because it is Serializable, whole lists of it pass through intent extras, as
 * CheckListActivity reads them.
 */
package info.valtelin.trip.packing.contents;

import androidx.databinding.BaseObservable;

import java.io.Serializable;
import java.util.Date;

/**
 * One item of a trip's checklist. status 1 means done, 0 not yet.
 */
public class CheckListBean extends BaseObservable implements Serializable {
    /**
     * The id is kept as text, like tripId.
     */
    private String id;
    private String tripId;
    /**
     * CheckListActivity groups items by this value into per-category lists.
     */
    private int categoryId;
    private String categoryName;
    private String itemName;
    private String itemDescription;
    private String itemUrlStr;
    private int itemAmount;
    private int sortOrder;
    private int status;
    /**
     * Time of the last change, which is null until set.
     */
    private Date update_time;

    public String getId() {
        return id;
    }
    public String getTripId() {
        return tripId;
    }
    public int getCategoryId() {
        return categoryId;
    }
    public String getCategoryName() {
        return categoryName;
    }
    public String getItemName() {
        return itemName;
    }
    public String getItemDescription() {
        return itemDescription;
    }
    public String getItemUrlStr() {
        return itemUrlStr;
    }
    public int getItemAmount() {
        return itemAmount;
    }
    public int getSortOrder() {
        return sortOrder;
    }
    public int getStatus() {
        return status;
    }
    public Date getUpdate_time() {
        return update_time;
    }
    /**
     * Setters store values without notifying observers, so bound views only show a change on their
     * next rebind.
     */
    public void setId(String id) {
        this.id = id;
    }
    public void setTripId(String tripId) {
        this.tripId = tripId;
    }
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }
    public void setItemUrlStr(String itemUrlStr) {
        this.itemUrlStr = itemUrlStr;
    }
    public void setItemAmount(int itemAmount) {
        this.itemAmount = itemAmount;
    }
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
    /**
     * Any int is accepted, but only 1 and 0 carry a meaning for this item.
     */
    public void setStatus(int status) {
        this.status = status;
    }
    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }
}
