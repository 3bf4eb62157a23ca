/*
 * Binds the web layout. Its only bound value is the action image's click listener, taken from the
 * view model. setViewModel and invalidateAll each set a dirty bit and request a rebind.
 * executeBindings then takes and clears those bits under the lock and sets the listener when
 * either bit was set.
 */
package info.valtelin.trip.packing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.BR;
import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.condition.WebInfoFragment;

public class WebBindingImpl extends WebBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the WebView and progress bar are listed by id, in slots 2 and 3. Slot 1 holds the
        // action image, the one view with a bound value, and its tag is cleared in the constructor
        // alongside the root's.
        sViewsWithIds.put(R.id.contents_web, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }

    /**
     * Starts with all bits set; bit 0x1 marks a new view model and bit 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public WebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.webkit.WebView) bindings[2]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.ImageView) bindings[1]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setViewModel arriving during this pass
        // sets a fresh bit and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WebInfoFragment viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickListener = null;

        // Mask 0x3 covers 0x1 from setViewModel and 0x2 from invalidateAll(), so either one rebinds the
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null view model leaves the listener null, so the image ends up with no click
            // listener.
            if (viewModel != null) {
                // read ViewModel.onClickListener
                viewModelOnClickListener = viewModel.getOnClickListener();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.actionImage.setOnClickListener(viewModelOnClickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(WebInfoFragment ViewModel) {
        // The field is written before bit 0x1 is set, so the next executeBindings reads the new
        // model; notifyPropertyChanged then reports the viewModel property change and
        // requestRebind schedules the pass.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * No local fields are observed, so there is never a change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
