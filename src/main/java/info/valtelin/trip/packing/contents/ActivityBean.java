/*
 * Holds one activity from the master data: a numeric mask, a display name, an image URL and a
 * string id, each with a plain getter and setter. ContentsConverterFromBean turns it into master
 * table values, and MasterJsonBean keeps it in a list.
 */
package info.valtelin.trip.packing.contents;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

public class ActivityBean extends BaseObservable implements Serializable {
    ///////////////////////////////////////////
    // properties
    ///////////////////////////////////////////
    private int activityMask;
    private String activityName;
    private String activityImageUrl;

    /**
     * Row id as text; createMasterContentValues does not write it.
     */
    private String id;

    public String getActivityImageUrl() {
        return activityImageUrl;
    }
    public int getActivityMask() {
        return activityMask;
    }
    public String getActivityName() {
        return activityName;
    }
    public String getId() {
        return id;
    }
    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }
    public void setActivityMask(int activityMask) {
        this.activityMask = activityMask;
    }
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
    public void setId(String id) {
        this.id = id;
    }

}
