/*
 * Abstract data binding for a tutorial layout with a ViewPager and two indicator views. The
 * constructor only passes the binding setup to ViewDataBinding and keeps the three views as public
 * final fields for callers.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class TutorialBinding extends ViewDataBinding {
    public final View firstIndicator;

    public final View secondIndicator;

    public final ViewPager viewPager;

    protected TutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View firstIndicator, View secondIndicator, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIndicator = firstIndicator;
        this.secondIndicator = secondIndicator;
        this.viewPager = viewPager;
    }
}
