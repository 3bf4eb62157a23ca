/*
 * Abstract data binding for a tutorial layout with one start button: it keeps that button as a
 * public final field and leaves binding of a TutorialFragment variable to a subclass's
 * setFragment.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.condition.TutorialFragment;

public abstract class Tutorial2Binding extends ViewDataBinding {
    public final Button startButton;

    /**
     * Written by setFragment and read during each pass of executeBindings().
     */
    protected TutorialFragment mFragment;

    protected Tutorial2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        Button startButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startButton = startButton;
    }

    public abstract void setFragment(TutorialFragment fragment);
}
