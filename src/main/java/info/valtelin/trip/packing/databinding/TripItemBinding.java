package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.contents.SaveTripBean;

/**
 * Declares the trip card's ten views, including the name, dates, check count, thumbnail and the
 * four action buttons, together with the trip variable. A concrete subclass supplies the views in
 * its constructor and implements setTrip to store the trip and schedule a pass. That pass is what
 * copies trip data into the views.
 */
public abstract class TripItemBinding extends ViewDataBinding {
    public final TextView checkCountText;

    public final Button copyButton;

    public final Button deleteButton;

    public final Button editButton;

    public final Button shareButton;

    public final TextView termFromText;

    public final TextView termToText;

    public final ImageView thumbnailImage;

    public final LinearLayout tripLayout;

    public final TextView tripNameText;

    /**
     * Written by setTrip and read during each pass of executeBindings().
     */
    protected SaveTripBean mTrip;

    /**
     * Arguments arrive in this parameter order, which differs from the slot order of the view map,
     * so subclasses must match each argument to its own slot.
     */
    protected TripItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView checkCountText, Button copyButton, Button deleteButton, Button editButton,
        Button shareButton, TextView termFromText, TextView termToText, ImageView thumbnailImage,
        LinearLayout tripLayout, TextView tripNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkCountText = checkCountText;
        this.copyButton = copyButton;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.shareButton = shareButton;
        this.termFromText = termFromText;
        this.termToText = termToText;
        this.thumbnailImage = thumbnailImage;
        this.tripLayout = tripLayout;
        this.tripNameText = tripNameText;
    }

    /**
     * Implementations store the trip in mTrip, set a dirty bit and request a rebind; a null trip
     * is allowed and bound as no name.
     */
    public abstract void setTrip(SaveTripBean trip);
}
