/*
 * Binds the web layout by extending ViewDataBinding directly and declaring its own view fields.
 * mapBindings collects three slots, and the private constructor assigns the WebView from slot 1
 * and the progress bar from slot 2, then keeps the root. There are no variables, so
 * executeBindings only clears the dirty flags.
 */
package info.valtelin.trip.packing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.R;

public class FragmentWebBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 2 map view ids. Slot 0 is the root RelativeLayout.
        sViewsWithIds.put(R.id.web_view, 1);
        sViewsWithIds.put(R.id.web_progress, 2);
    }

    public final WebView webView;

    public final ProgressBar webProgress;
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    public FragmentWebBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, then web_view and web_progress at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentWebBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // during construction.
        this.webView = (android.webkit.WebView) bindings[1];
        this.webProgress = (android.widget.ProgressBar) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after all final fields are set, so the pending pass starts from a fully built
        // binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Nothing depends on data, so the views keep whatever state callers give them.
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
        return false;
    }
}
