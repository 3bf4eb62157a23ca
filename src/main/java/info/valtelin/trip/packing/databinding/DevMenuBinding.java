/*
 * Holds the single button view of its layout so a concrete subclass can fill it in; it declares no
 * bindable variables and has no behaviour of its own.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class DevMenuBinding extends ViewDataBinding {
    public final Button webButton;

    protected DevMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button webButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webButton = webButton;
    }
}
