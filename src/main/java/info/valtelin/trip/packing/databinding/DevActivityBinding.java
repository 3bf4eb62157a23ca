/*
 * Binding base for the developer screen layout, exposing its content container and toolbar as
 * final fields. The app bar is accepted but not kept, and setActivity is left abstract.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import info.valtelin.trip.packing.activities.DevActivity;

public abstract class DevActivityBinding extends ViewDataBinding {
    public final FrameLayout container;

    public final Toolbar toolbar;

    protected DevActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, FrameLayout container, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }

    public abstract void setActivity(DevActivity activity);
}
