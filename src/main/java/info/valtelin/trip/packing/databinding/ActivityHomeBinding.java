/*
 * Holds the home layout's views as final public fields for code that uses the home screen. A
 * subclass looks the views up and passes them in once through the constructor.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityHomeBinding extends ViewDataBinding {
    public final FrameLayout adContainer;

    public final FrameLayout container;

    public final FloatingActionButton fab;

    public final ProgressBar loadingView;

    public final Toolbar toolbar;

    protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout adContainer, FrameLayout container, FloatingActionButton fab,
        ProgressBar loadingView, Toolbar toolbar) {
        // The local field count goes to ViewDataBinding, which sizes its tracking of observed
        // fields with it.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.container = container;
        this.fab = fab;
        this.loadingView = loadingView;
        this.toolbar = toolbar;
    }
}
