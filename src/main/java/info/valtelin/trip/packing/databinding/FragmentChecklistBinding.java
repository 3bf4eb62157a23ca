/*
 * Holds the five views of the checklist layout: the ad container, add button, list, empty-state
 * text and item-name input. The concrete subclass's constructor supplies them once. No bindable
 * variables are declared, so callers use these references directly to wire behaviour and fill
 * content.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentChecklistBinding extends ViewDataBinding {
    public final FrameLayout adContainer;

    public final Button addButton;

    public final RecyclerView checkListView;

    public final TextView emptyView;

    public final EditText itemNameEdit;

    protected FragmentChecklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout adContainer, Button addButton, RecyclerView checkListView, TextView emptyView,
        EditText itemNameEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.addButton = addButton;
        this.checkListView = checkListView;
        this.emptyView = emptyView;
        this.itemNameEdit = itemNameEdit;
    }
}
