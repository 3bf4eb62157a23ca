/*
 * Binds the trip form layout. Eleven ids fill slots 1 to 11, and slot 0 holds the root scroll
 * view. The private constructor reorders those slots into the base constructor's parameter order.
 * The dirty flags record only whether a pass is pending, because executeBindings sets no view
 * values.
 */
package info.valtelin.trip.packing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.condition.ConditionFragment;

public class TripFormBindingImpl extends TripFormBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: text_trip_name is slot 1 and becomes tripNameInput; the five activity toggles
        // take slots 5 to 9 and the create button and progress view take 10 and 11, so mapBindings
        // is asked for 12 slots.
        sViewsWithIds.put(R.id.text_trip_name, 1);
        sViewsWithIds.put(R.id.text_from_yyyymmdd, 2);
        sViewsWithIds.put(R.id.text_to_yyyymmdd, 3);
        sViewsWithIds.put(R.id.text_trip_notes, 4);
        sViewsWithIds.put(R.id.activity_lodging, 5);
        sViewsWithIds.put(R.id.activity_gadget, 6);
        sViewsWithIds.put(R.id.activity_oversea, 7);
        sViewsWithIds.put(R.id.activity_sightseeing, 8);
        sViewsWithIds.put(R.id.activity_business, 9);
        sViewsWithIds.put(R.id.button_create, 10);
        sViewsWithIds.put(R.id.create_progress, 11);
    }
    /**
     * This starts with every bit set, so hasPendingBindings() reports pending work from the outset.
     */
    private long mDirtyFlags = -1L;

    public TripFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TripFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of sequence to fit the parameter order: 9, 6, 5, 7, 8 for the
        // business, gadget, lodging, oversea and sightseeing toggles.
        super(bindingComponent, root, 0
            , (android.widget.ToggleButton) bindings[9]
            , (android.widget.ToggleButton) bindings[6]
            , (android.widget.ToggleButton) bindings[5]
            , (android.widget.ToggleButton) bindings[7]
            , (android.widget.ToggleButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            );
        // The root scroll view's tag is cleared before setRootTag attaches this binding to the
        // root.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Flags become 0x2 and a rebind is requested, so a pass is pending right after
        // construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0L;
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

    /**
     * Keeps nothing and marks no flag, so the view model never reaches any view here.
     */
    @Override
    public void setViewModel(ConditionFragment ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
