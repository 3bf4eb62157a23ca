/*
 * Handles the OK button of the trip delete dialog. It uses the adapter and holder that a
 * DeleteClickListener captured to take the bound trip out of the adapter's list and view. It then
 * deletes the trip row and its checklist rows through the content resolver and logs an analytics
 * event.
 */
package info.valtelin.trip.packing.condition;

import android.content.DialogInterface;
import android.os.Bundle;

import info.valtelin.trip.packing.data.ChecklistContract;
import info.valtelin.trip.packing.data.TripContract;
import info.valtelin.trip.packing.util.AnalyticsTracker;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        deleteListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // トリップ集合からトリップを削除する
        deleteListener.adapter.notifyItemRemoved(deleteListener.holder.getAdapterPosition());
        deleteListener.adapter.trips.remove(deleteListener.holder.trip);

        // The trip row is matched by _id. The next delete matches checklist rows by trip_id, so
        // every item of that trip is deleted with it.
        deleteListener.adapter.context.getContentResolver().delete(TripContract.contentUri, "_id = ?", new String[]{deleteListener.holder.trip.getId()});
        deleteListener.adapter.context.getContentResolver().delete(ChecklistContract.contentUri, "trip_id = ?", new String[]{deleteListener.holder.trip.getId()});

        final Bundle bundle = new Bundle();
        bundle.putString("content_type", "DeleteCheckList");
        AnalyticsTracker.getInstance().logEvent("select_content", bundle);

    }
}
