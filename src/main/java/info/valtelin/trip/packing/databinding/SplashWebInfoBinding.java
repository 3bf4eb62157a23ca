/*
 * Holds the single FrameLayout container of its layout, supplied once by a concrete subclass. No
 * variables are declared, so the binding only gives callers typed access to that container.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SplashWebInfoBinding extends ViewDataBinding {
    public final FrameLayout fragmentContainer;

    protected SplashWebInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }
}
