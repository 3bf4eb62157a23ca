/*
 * Holds the ad list RecyclerView and the personalized and non-personalized buttons of its layout.
 * The concrete subclass's constructor supplies them once, and no bindable variables are declared,
 * so the views never change afterwards.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentAdlistBinding extends ViewDataBinding {
    public final RecyclerView adList;

    public final Button nonPersonalizedButton;

    public final Button personalizedButton;

    protected FragmentAdlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView adList, Button nonPersonalizedButton, Button personalizedButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adList = adList;
        this.nonPersonalizedButton = nonPersonalizedButton;
        this.personalizedButton = personalizedButton;
    }
}
