/*
 * Implements the trip list binding: mapBindings collects the root plus three id-mapped views,
 * which are passed to the parent in its parameter order. setFragment stores the fragment, sets
 * dirty bit 0x1 and requests a rebind. executeBindings reads no variable and only clears the
 * flags, so a pass changes no view. The fragment field is therefore held but never used for
 * binding here.
 */
package info.valtelin.trip.packing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.condition.TripListFragment;

public class FragmentTopBinding extends TopFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 map view ids. Slot 0 is the root RelativeLayout.
        sViewsWithIds.put(R.id.trip_list, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
        sViewsWithIds.put(R.id.ad_container, 3);
    }
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    public FragmentTopBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: root at 0, then trip_list, empty_view and ad_container at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTopBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes adContainer, emptyView, tripList in that order, so the slots are passed
        // as 3, 2, 1.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clears both the 0x1 bit from setFragment and the 0x2 bit from invalidateAll
                // without reading mFragment.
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
    public void setFragment(TripListFragment Fragment) {
        // The field is written before the flag is set, so a pass scheduled by requestRebind sees
        // the new fragment.
        this.mFragment = Fragment;
        synchronized(this) {
            // OR keeps any pending bits: with 0x2 still set from the constructor, the flags become
            // 0x3 and are cleared together in one pass.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
