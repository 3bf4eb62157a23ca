/*
 * Holds one saved trip: the chosen activity as an int, name, note, thumbnail path, optional start
 * and end dates, a string id and the last update time. BeanConverterFromCursor fills it from a
 * trip row, and ContentsConverterFromBean turns it back into column values, formatting the dates
 * as text.
 */
package info.valtelin.trip.packing.contents;

import androidx.databinding.BaseObservable;

import java.io.Serializable;
import java.util.Date;

public class SaveTripBean extends BaseObservable implements Serializable {
    ///////////////////////////////////////////
    // properties
    ///////////////////////////////////////////
    private int selectedTripActivity;
    private String tripName;
    private String tripNote;
    private String tripThumbnailPath;
    /**
     * null when the trip has no date; createContentValues then writes no date either.
     */
    private Date termFrom;
    /**
     * End of the trip; it may be null independently of termFrom.
     */
    private Date termTo;

    /**
     * Row id read from _id; createContentValues does not write it.
     */
    private String id;
    /**
     * Read from updated_time; it stays null after a read only if that column is empty.
     */
    private Date update_time;

    public String getId() {
        return id;
    }
    public int getSelectedTripActivity() {
        return selectedTripActivity;
    }
    public Date getTermFrom() {
        return termFrom;
    }
    public Date getTermTo() {
        return termTo;
    }
    public String getTripName() {
        return tripName;
    }
    public String getTripNote() {
        return tripNote;
    }
    public String getTripThumbnailPath() {
        return tripThumbnailPath;
    }
    public Date getUpdate_time() {
        return update_time;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setSelectedTripActivity(int selectedTripActivity) {
        this.selectedTripActivity = selectedTripActivity;
    }
    public void setTermFrom(Date from) {
        this.termFrom = from;
    }
    public void setTermTo(Date to) {
        this.termTo = to;
    }
    public void setTripName(String tripName) {
        this.tripName = tripName;
    }
    public void setTripNote(String tripNote) {
        this.tripNote = tripNote;
    }
    public void setTripThumbnailPath(String tripThumbnailPath) {
        this.tripThumbnailPath = tripThumbnailPath;
    }
    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }
}
