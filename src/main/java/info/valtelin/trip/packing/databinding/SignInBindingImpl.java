/*
 * Binds the sign-in layout. Ten ids fill slots 1 to 10 and the root fills slot 0. The private
 * constructor passes all eleven to the base class in its parameter order. The dirty flags only
 * record whether a pass is pending, because executeBindings binds nothing.
 */
package info.valtelin.trip.packing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.condition.ConsentFragment;

public class SignInBindingImpl extends SignInBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ten ids plus the root give the 11 slots requested from mapBindings; for example
        // signin_button is slot 8 and becomes signInButton.
        sViewsWithIds.put(R.id.signin_text, 1);
        sViewsWithIds.put(R.id.signin_icon, 2);
        sViewsWithIds.put(R.id.signin_center_space, 3);
        sViewsWithIds.put(R.id.term_check, 4);
        sViewsWithIds.put(R.id.term_text, 5);
        sViewsWithIds.put(R.id.privacy_check, 6);
        sViewsWithIds.put(R.id.privacy_text, 7);
        sViewsWithIds.put(R.id.signin_button, 8);
        sViewsWithIds.put(R.id.precautionary_note, 9);
        sViewsWithIds.put(R.id.signin_bottom_space, 10);
    }
    /**
     * All bits set at start, so hasPendingBindings() reports pending work immediately.
     */
    private long mDirtyFlags = -1L;

    public SignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes rootLayout itself, so this class needs no separate root field.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Space) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (android.widget.Space) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The root's own tag is cleared before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves flags at 0x2 with a rebind requested, so hasPendingBindings is true until
        // executeBindings clears them.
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
     * Stores nothing and sets no flag, so a new view model causes no rebind.
     */
    @Override
    public void setViewModel(ConsentFragment ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
