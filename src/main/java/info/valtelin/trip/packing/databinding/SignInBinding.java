/*
 * Binding base for the sign-in and consent layout. It exposes the root layout, the term and
 * privacy check boxes with their texts, the sign-in button and icon, and a precautionary note as
 * final fields set once. setViewModel takes a ConsentFragment and is left to the implementing
 * class.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.condition.ConsentFragment;

public abstract class SignInBinding extends ViewDataBinding {
    public final CoordinatorLayout rootLayout;

    public final TextView precautionaryNote;

    public final CheckBox privacyCheck;

    public final TextView privacyText;

    public final AppCompatButton signInButton;

    public final ImageView signInIcon;

    public final CheckBox termCheck;

    public final TextView termText;

    /**
     * Three of the eleven views received, namely the two spacers and the sign-in text, are not
     * kept as fields.
     */
    protected SignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CoordinatorLayout rootLayout, TextView precautionaryNote, CheckBox privacyCheck,
        TextView privacyText, Space signInBottomSpace, AppCompatButton signInButton,
        Space signInCenterSpace, ImageView signInIcon, TextView signInText, CheckBox termCheck,
        TextView termText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.precautionaryNote = precautionaryNote;
        this.privacyCheck = privacyCheck;
        this.privacyText = privacyText;
        this.signInButton = signInButton;
        this.signInIcon = signInIcon;
        this.termCheck = termCheck;
        this.termText = termText;
    }

    public abstract void setViewModel(ConsentFragment viewModel);
}
