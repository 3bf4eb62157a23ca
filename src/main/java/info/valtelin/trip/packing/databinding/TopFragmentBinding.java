package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import info.valtelin.trip.packing.condition.TripListFragment;

/**
 * Declares the trip list layout's views, meaning the ad container, empty-state text and trip
 * RecyclerView, together with the fragment variable. The views are filled once by the constructor.
 * Subclasses implement setFragment to store the fragment and schedule a rebind.
 */
public abstract class TopFragmentBinding extends ViewDataBinding {
    public final FrameLayout adContainer;

    public final TextView emptyView;

    public final RecyclerView tripList;

    /**
     * Written by setFragment; the layout binds nothing from it yet.
     */
    protected TripListFragment mFragment;

    protected TopFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout adContainer, TextView emptyView, RecyclerView tripList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.emptyView = emptyView;
        this.tripList = tripList;
    }

    /**
     * Implementations store the fragment in mFragment and mark the binding dirty so a pass is
     * scheduled.
     */
    public abstract void setFragment(TripListFragment fragment);
}
