/*
 * Holds the home screen's toolbar, tab strip, view pager, progress bar and floating action button.
 * The concrete subclass's constructor supplies them once. No bindable variables are declared, so
 * the host wires tabs, paging and clicks through these references.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class HomeTabBinding extends ViewDataBinding {
    public final FloatingActionButton fab;

    public final ProgressBar progressBar;

    public final TabLayout tabLayout;

    public final Toolbar toolbar;

    public final ViewPager viewPager;

    /**
     * Only stores the views; _localFieldCount is passed through to ViewDataBinding and sets how
     * many observable fields it can track.
     */
    protected HomeTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FloatingActionButton fab, ProgressBar progressBar, TabLayout tabLayout, Toolbar toolbar,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = fab;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
