/*
 * Builds the binding by having mapBindings fill a six-slot array from the layout, then casts slots
 * 1 to 5 into the parent's view fields and keeps slot 0 as the root. With no variables,
 * invalidateAll only marks a pass as pending, and executeBindings only clears the dirty flags.
 */
package info.valtelin.trip.packing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.R;

public class FragmentChecklistBindingImpl extends FragmentChecklistBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 map view ids. Slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.item_name_edit, 1);
        sViewsWithIds.put(R.id.add_button, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
        sViewsWithIds.put(R.id.check_list_view, 4);
        sViewsWithIds.put(R.id.ad_container, 5);
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public FragmentChecklistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: root at 0 plus five id-mapped views at 1 to 5; a smaller count would leave no
        // room for the higher slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentChecklistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is adContainer, addButton, checkListView, emptyView, itemNameEdit, so
        // the slots are passed as 5, 2, 4, 3, 1. Swapping two of them would fail with
        // ClassCastException when the types differ.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No views depend on data, so clearing the flags is the whole pass.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered, so there is nothing to
        // rebind.
        return false;
    }
}
