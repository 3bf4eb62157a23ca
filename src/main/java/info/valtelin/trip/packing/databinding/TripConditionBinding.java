package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the condition screen's toolbar, fragment container and ad container, which a concrete
 * subclass supplies once. The binding declares no variables, so callers reach these views
 * directly.
 */
public abstract class TripConditionBinding extends ViewDataBinding {
    public final FrameLayout adContainer;

    public final FrameLayout fragmentContainer;

    public final Toolbar toolbar;

    protected TripConditionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout adContainer, FrameLayout fragmentContainer, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }
}
