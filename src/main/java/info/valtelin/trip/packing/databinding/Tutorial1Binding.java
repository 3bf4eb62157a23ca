package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.condition.TutorialFragment;

/**
 * Declares the first tutorial page's next button and the fragment variable. A subclass implements
 * setFragment so the fragment can supply the button's click listener when a binding pass runs.
 */
public abstract class Tutorial1Binding extends ViewDataBinding {
    public final Button nextButton;

    /**
     * Written by setFragment and read during each pass of executeBindings().
     */
    protected TutorialFragment mFragment;

    protected Tutorial1Binding(Object _bindingComponent, View _root, int _localFieldCount,
        Button nextButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
    }

    /**
     * Implementations store the fragment and request a rebind; a null fragment results in no click
     * listener being installed.
     */
    public abstract void setFragment(TutorialFragment fragment);
}
