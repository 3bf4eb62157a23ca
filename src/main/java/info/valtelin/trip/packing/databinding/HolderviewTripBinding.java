/*
 * Binds one trip card: mapBindings collects the root CardView plus ten id-mapped views, which are
 * passed to the parent in its parameter order. setTrip, reached directly or through setVariable
 * with BR.trip, stores the trip, sets dirty bit 0x1, notifies property listeners and requests a
 * rebind. executeBindings copies and clears the flags under the lock and then writes the trip's
 * name into tripNameText. No other view is touched by binding.
 */
package info.valtelin.trip.packing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.BR;
import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.contents.SaveTripBean;

public class HolderviewTripBinding extends TripItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 10 map view ids. Slot 0 is the root CardView.
        sViewsWithIds.put(R.id.trip_layout, 1);
        sViewsWithIds.put(R.id.thumbnail_image, 2);
        sViewsWithIds.put(R.id.trip_name_text, 3);
        sViewsWithIds.put(R.id.term_from_text, 4);
        sViewsWithIds.put(R.id.term_to_text, 5);
        sViewsWithIds.put(R.id.check_count_text, 6);
        sViewsWithIds.put(R.id.share_button, 7);
        sViewsWithIds.put(R.id.copy_button, 8);
        sViewsWithIds.put(R.id.edit_button, 9);
        sViewsWithIds.put(R.id.delete_button, 10);
    }
    private long mDirtyFlags = -1L;
    private final CardView mboundView0;

    public HolderviewTripBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root at 0, then trip_layout through delete_button at 1 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HolderviewTripBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes checkCountText, copyButton, deleteButton, editButton, shareButton,
        // termFromText, termToText, thumbnailImage, tripLayout, tripNameText. The slots are
        // therefore passed as 6, 8, 10, 9, 7, 4, 5, 2, 1, 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked block, so a setTrip made during the pass
        // sets new bits for the next pass rather than being erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock; the pass uses the trip most recently stored by setTrip.
        SaveTripBean trip = mTrip;
        String tripTripName = null;

        // Mask 0x3 covers 0x1 from setTrip and 0x2 from invalidateAll().
        if ((dirtyFlags & 0x3L) != 0) {
            // A null trip leaves the name null, and setText(null) shows an empty text view.
            if (trip != null) {
                tripTripName = trip.getTripName();
            }
            this.tripNameText.setText(tripTripName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.trip; any other id returns false and changes nothing. A value
        // that is not a SaveTripBean throws ClassCastException at the cast.
        if (BR.trip == variableId) {
            setTrip((SaveTripBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTrip(SaveTripBean Trip) {
        // Stores the trip before setting the flag, so the scheduled pass sees it. Example:
        // constructor flags 0x2 become 0x3, and one pass sets the name and clears both bits.
        this.mTrip = Trip;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks registered on this binding that the trip variable
        // changed.
        notifyPropertyChanged(BR.trip);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
