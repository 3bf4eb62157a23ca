/*
 * Binds the developer screen layout: three ids fill slots 1 to 3 after the root in slot 0, the
 * private constructor passes them on in the base constructor's order, and the dirty flags record
 * only whether a pass is pending.
 */
package info.valtelin.trip.packing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.activities.DevActivity;

public class DevActivityBindingImpl extends DevActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Three ids plus the root give the 4 slots requested from mapBindings.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.container, 3);
    }
    /**
     * Every bit is set initially, so hasPendingBindings() is true before any clear.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout mboundView0;

    public DevActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DevActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container comes from slot 3 and the toolbar from slot 2, matching the base parameter
        // order rather than slot order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags become 0x2 and a rebind is requested; executeBindings later resets them to 0.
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
     * Keeps nothing and marks no flag, so the activity has no effect on any binding pass.
     */
    @Override
    public void setActivity(DevActivity Activity) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
