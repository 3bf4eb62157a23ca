/*
 * Turns an alarm intent into a notification: it rebuilds the trip from its JSON extra, picks the
 * departure or trip-ended text by the sign of the offset, and posts an auto-cancelling
 * notification on the app's channel with the trip name as title.
 */
package info.valtelin.trip.packing.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.contents.SaveTripBean;

/**
 * Posts the reminder that ConditionFragment schedules: offset -1 the day before departure, 1 the
 * day after return.
 */
public class TripAlarmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SaveTripBean trip = new Gson().fromJson(intent.getStringExtra("BUNDLE_ALARM_TRIPBEAN_JSON"), SaveTripBean.class);
        // A missing offset defaults to 0, which counts as not negative and so gives the trip-ended
        // text.
        int offset = intent.getIntExtra("BUNDLE_ALARM_OFFSET", 0);
        String text = context.getString(offset < 0 ? R.string.alarm_departure_tomorrow : R.string.alarm_trip_ended);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.channelId_01))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(trip.getTripName())
                .setContentText(text)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each trip gets two notification ids, so both reminders can be shown at once: for trip id
        // 5 the departure reminder uses 10 and the end reminder 11. The id must be numeric, or
        // parseInt throws NumberFormatException.
        manager.notify(Integer.parseInt(trip.getId()) * 2 + (offset < 0 ? 0 : 1), builder.build());
    }
}
