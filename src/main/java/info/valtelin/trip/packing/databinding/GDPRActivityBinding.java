/*
 * Binding base for the consent screen layout that exposes one FrameLayout container, set once in
 * the constructor, and leaves setActivity to the implementing class.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.activities.GDPRActivity;

public abstract class GDPRActivityBinding extends ViewDataBinding {
    public final FrameLayout container;

    protected GDPRActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setActivity(GDPRActivity activity);
}
