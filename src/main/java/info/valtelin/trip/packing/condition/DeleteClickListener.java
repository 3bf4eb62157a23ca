/*
 * Reacts to a trip card's delete button by showing a confirmation dialog with the trip name
 * formatted into a string resource. Only the OK button goes on to ConfirmDeleteListener, which
 * reads the adapter and holder fields kept here.
 */
package info.valtelin.trip.packing.condition;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.util.AnalyticsTracker;

class DeleteClickListener implements View.OnClickListener {
    final TripListAdapter adapter;
    final TripListAdapter.TripViewHolder holder;

    DeleteClickListener(TripListAdapter adapter, TripListAdapter.TripViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        new AlertDialog.Builder(adapter.context)
                .setMessage(String.format(adapter.context.getString(R.string.dialogtext_delete_tripbean), holder.trip.getTripName()))
                .setPositiveButton(android.R.string.ok, new ConfirmDeleteListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();

        // This event is logged as soon as the dialog opens, whether or not the user later
        // confirms.
        final Bundle bundle = new Bundle();
        bundle.putString("content_type", "DeleteConfirmation");
        AnalyticsTracker.getInstance().logEvent("select_content", bundle);
    }
}
