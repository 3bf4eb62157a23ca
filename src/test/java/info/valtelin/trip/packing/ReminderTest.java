/*
 * Robolectric test of the trip reminders. It opens the single-page home, then fills in and saves a
 * new trip named Hokkaido through the trip form helpers. It then takes the two alarms that were
 * scheduled and fires their PendingIntents directly. It waits for both notifications and checks
 * their channel, their title and their two texts.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import info.valtelin.trip.packing.activities.HomeActivity;
import info.valtelin.trip.packing.activities.TripConditionActivity;
import info.valtelin.trip.packing.contents.SaveTripBean;

import java.util.List;

public class ReminderTest extends AppTestSupport {

    @Test
    public void theTripsAlarmsPostTheDayBeforeAndTheDayAfterNotifications() throws Exception {
        // The home is opened first, so the app's setup before the form, such as the loaded master
        // data, is in place.
        HomeTest.openHome(HomeActivity.class);
        TripConditionActivity form = TripFormTest.openForm("CREATE", null);
        TripFormTest.type(form, R.id.text_trip_name, "Hokkaido");
        TripFormTest.pick(form, R.id.text_from_yyyymmdd, 10);
        TripFormTest.pick(form, R.id.text_to_yyyymmdd, 12);
        TripFormTest.save(form, new SaveTripBean[1]);

        Context context = RuntimeEnvironment.getApplication();
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Saving the trip schedules exactly two alarms: one for the day before the trip and one
        // for the day after it.
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            // Sending each PendingIntent delivers the alarm at once, without moving the clock
            // forward.
            alarm.operation.send();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting can lag behind the sends, so the test waits until both notifications exist.
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2);

        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // The order of the notifications is not fixed. Both texts are joined with a newline after
        // each, and each expected text is matched together with its trailing newline.
        StringBuilder texts = new StringBuilder();
        for (Notification notification : notifications) {
            assertEquals("channel_trip_reminder", notification.getChannelId());
            assertEquals("Hokkaido", notification.extras.getString(Notification.EXTRA_TITLE));
            texts.append(notification.extras.getString(Notification.EXTRA_TEXT)).append('\n');
        }
        assertEquals(true, texts.toString().contains("Your trip starts tomorrow. Is everything packed?\n"));
        assertEquals(true, texts.toString().contains("Your trip has ended. Welcome home!\n"));
    }
}
