/*
 * Binding base for a layout with a collapsing toolbar, a scroll container and a floating action
 * button. The constructor receives those five views but keeps none of them, passing only the root
 * and field count to ViewDataBinding.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class CollapsingBinding extends ViewDataBinding {
    protected CollapsingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, NestedScrollView container, FloatingActionButton fab, Toolbar toolbar,
        CollapsingToolbarLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
