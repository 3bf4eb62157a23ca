/*
 * Binding base for the checklist screen layout, exposing its tab strip, toolbar and view pager as
 * final fields set once in the constructor. The app bar is passed in but not kept, and setActivity
 * is left to the implementing class.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import info.valtelin.trip.packing.activities.CheckListActivity;

public abstract class CheckListActivityBinding extends ViewDataBinding {
    public final TabLayout tabLayout;

    public final Toolbar toolbar;

    public final ViewPager viewPager;

    protected CheckListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public abstract void setActivity(CheckListActivity activity);
}
