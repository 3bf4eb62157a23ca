/*
 * Binding base for the trip creation form layout. It exposes as final fields the name and notes
 * inputs, the from and to date texts, five toggle buttons, the create button with its progress
 * FrameLayout, and the scroll view that is the layout's root. setViewModel takes a
 * ConditionFragment and is left to the implementing class.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import info.valtelin.trip.packing.condition.ConditionFragment;

public abstract class TripFormBinding extends ViewDataBinding {
    public final ToggleButton businessToggle;

    public final ToggleButton gadgetToggle;

    public final ToggleButton lodgingToggle;

    public final ToggleButton overseaToggle;

    public final ToggleButton sightseeingToggle;

    public final AppCompatButton createButton;

    public final FrameLayout createProgress;

    public final NestedScrollView scrollView;

    public final TextView fromDateText;

    public final TextView toDateText;

    public final TextInputEditText tripNameInput;

    public final TextInputEditText tripNotesInput;

    /**
     * All twelve views passed in are kept, each under the field of the same name, so the order of
     * arguments must match exactly.
     */
    protected TripFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ToggleButton businessToggle, ToggleButton gadgetToggle, ToggleButton lodgingToggle,
        ToggleButton overseaToggle, ToggleButton sightseeingToggle, AppCompatButton createButton,
        FrameLayout createProgress, NestedScrollView scrollView, TextView fromDateText,
        TextView toDateText, TextInputEditText tripNameInput, TextInputEditText tripNotesInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.businessToggle = businessToggle;
        this.gadgetToggle = gadgetToggle;
        this.lodgingToggle = lodgingToggle;
        this.overseaToggle = overseaToggle;
        this.sightseeingToggle = sightseeingToggle;
        this.createButton = createButton;
        this.createProgress = createProgress;
        this.scrollView = scrollView;
        this.fromDateText = fromDateText;
        this.toDateText = toDateText;
        this.tripNameInput = tripNameInput;
        this.tripNotesInput = tripNotesInput;
    }

    public abstract void setViewModel(ConditionFragment viewModel);
}
