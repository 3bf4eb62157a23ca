/*
 * Concrete data binding for a footer layout whose only bound view is the root LinearLayout, with
 * no variables and no observed fields. It maps one view slot, clears the root's tag and tracks
 * pending work in a dirty-flag bitmask that invalidateAll sets and executeBindings clears.
 */
package info.valtelin.trip.packing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public class ViewWebFooterBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0, the root LinearLayout, is the only slot.
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first rebind has
     * run.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ViewWebFooterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of one slot from the root view; with no includes and no id
        // map, only slot 0 is filled.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewWebFooterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // There is nothing to bind, so a pass only clears the flags and ends the pending
                // state.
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
                // 0x2 is the only flag this binding sets; any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so no observed field can report a change.
        return false;
    }
}
