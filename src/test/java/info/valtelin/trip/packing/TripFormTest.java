/*
 * Robolectric tests of the trip form in its create, edit and copy modes. Before each test, home's
 * setup runs so the form has master data to build checklists from. The helpers open the form with
 * a mode and an optional trip, type into text fields, choose dates through the date picker
 * fragment and press create. The save helper then reads the saved trip and the item list from the
 * checklist screen that the form starts. Results are checked through row counts in the trip and
 * checklist content providers and through the alarms scheduled on the shadow AlarmManager.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import info.valtelin.trip.packing.activities.CheckListActivity;
import info.valtelin.trip.packing.activities.HomeActivity;
import info.valtelin.trip.packing.activities.TripConditionActivity;
import info.valtelin.trip.packing.condition.DatePickerFragment;
import info.valtelin.trip.packing.contents.CheckListBean;
import info.valtelin.trip.packing.contents.SaveTripBean;
import info.valtelin.trip.packing.data.ChecklistContract;
import info.valtelin.trip.packing.data.TripContract;

import java.util.Calendar;
import java.util.List;

/**
 * waitFor, started, count and snackbar are not imported, so they come from AppTestSupport or a
 * type above it.
 */
public class TripFormTest extends AppTestSupport {

    /** The form builds checklists from the master data that home downloads. */
    @Before
    public void downloadMasterData() {
        HomeTest.openHome(HomeActivity.class);
    }

    /**
     * The mode becomes the suffix of the fragment-type extra, so "EDIT" sends
     * "BUNDLE_VALUE_FRAGMENT_CONDITION_EDIT". Create passes a null trip. setup() drives the
     * activity through create, start and resume, so its views exist when this returns.
     */
    static TripConditionActivity openForm(String type, SaveTripBean trip) {
        Intent intent = new Intent().putExtra("BUNDLE_FRAGMENT_TYPE", "BUNDLE_VALUE_FRAGMENT_CONDITION_" + type)
                .putExtra("BUNDLE_TRIP_BEAN", trip);
        return Robolectric.buildActivity(TripConditionActivity.class, intent).setup().get();
    }

    /** Picks the date days from today in the date field, through its date picker. */
    static void pick(TripConditionActivity form, int field, int days) {
        form.findViewById(field).performClick();
        // This is a one-slot array because a lambda can only capture effectively final locals, and
        // the wait below must store the fragment it finds.
        DatePickerFragment[] picker = new DatePickerFragment[1];
        // The click shows the picker as a fragment tagged with its simple class name. The wait
        // lasts until that fragment is there.
        waitFor(() -> (picker[0] = (DatePickerFragment) form.getSupportFragmentManager()
                .findFragmentByTag(DatePickerFragment.class.getSimpleName())) != null);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        // This calls the picker's date callback directly with no picker view. Calendar.MONTH is
        // zero-based, as that callback expects.
        picker[0].onDateSet(null, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The wait lasts until the picker is gone, so a later pick cannot find this old fragment
        // by its tag.
        waitFor(() -> form.getSupportFragmentManager().findFragmentByTag(DatePickerFragment.class.getSimpleName()) == null);
    }

    static void type(TripConditionActivity form, int field, String text) {
        ((TextView) form.findViewById(field)).setText(text);
    }

    /** Saves the form; returns the checklist it opens, and the saved trip in savedTrip. */
    @SuppressWarnings("unchecked")
    static List<CheckListBean> save(TripConditionActivity form, SaveTripBean[] savedTrip) {
        // A successful create must start the checklist screen, finish the form and set RESULT_OK.
        // The list screen reloads on that result, as TripListTest shows.
        form.findViewById(R.id.button_create).performClick();
        Intent checklist = started(CheckListActivity.class);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The trip comes back through the caller's one-slot array, because the return value is
        // already the item list.
        savedTrip[0] = (SaveTripBean) checklist.getSerializableExtra("BUNDLE_TRIP_BEAN");
        return (List<CheckListBean>) checklist.getSerializableExtra("BUNDLE_CHECKLIST_BEAN_LIST");
    }

    static int alarms() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE);
        // This counts every alarm scheduled on the shadow AlarmManager during the test. A
        // cancelled alarm does not count.
        return shadowOf(alarms).getScheduledAlarms().size();
    }

    @Test
    public void createSavesTheTripBuildsItsChecklistSchedulesRemindersAndOpensIt() {
        TripConditionActivity form = openForm("CREATE", null);
        form.findViewById(R.id.button_create).performClick();
        // With the name empty, create shows the message and saves no trip row.
        assertEquals("Please enter a trip name.", snackbar(form));
        assertEquals(0, count(TripContract.contentUri, null));

        type(form, R.id.text_trip_name, "Seoul");
        type(form, R.id.text_trip_notes, "Visa");
        pick(form, R.id.text_from_yyyymmdd, 10);
        pick(form, R.id.text_to_yyyymmdd, 12);
        ((ToggleButton) form.findViewById(R.id.activity_lodging)).setChecked(true);
        ((ToggleButton) form.findViewById(R.id.activity_oversea)).setChecked(true);
        SaveTripBean[] trip = new SaveTripBean[1];
        List<CheckListBean> items = save(form, trip);

        assertEquals("Seoul", trip[0].getTripName());
        // 5 is the value stored with lodging and overseas on. The edit test below gets 3 for
        // lodging plus gadget.
        assertEquals(5, trip[0].getSelectedTripActivity());
        assertEquals(9, items.size());
        // The trip spans day 10 to day 12, so all 9 saved rows carry an amount of 2.
        assertEquals(9, count(ChecklistContract.contentUri, "trip_id = ? AND item_amount = 2", trip[0].getId()));
        // With both dates set, two alarms are scheduled. The Osaka trip below, with only a start
        // date, gets one.
        assertEquals(2, alarms());
    }

    @Test
    public void aRecreatedFormKeepsWhatWasEntered() {
        Intent intent = new Intent().putExtra("BUNDLE_FRAGMENT_TYPE", "BUNDLE_VALUE_FRAGMENT_CONDITION_CREATE");
        ActivityController<TripConditionActivity> form = Robolectric.buildActivity(TripConditionActivity.class, intent).setup();
        type(form.get(), R.id.text_trip_name, "Rome");
        // recreate() destroys and rebuilds the activity, so the typed name has to come back
        // through saved state.
        form.recreate();
        assertEquals("Rome", ((TextView) form.get().findViewById(R.id.text_trip_name)).getText().toString());
    }

    @Test
    public void datesStayInOrderAndTheAmountIsTheDaysAtMostFourOrOneWithoutDates() {
        TripConditionActivity form = openForm("CREATE", null);
        TextView from = form.findViewById(R.id.text_from_yyyymmdd);
        TextView to = form.findViewById(R.id.text_to_yyyymmdd);
        // When only an end date is set, choosing it also moves the start date to match, here to
        // day 5.
        pick(form, R.id.text_to_yyyymmdd, 5);
        assertEquals(to.getText().toString(), from.getText().toString());
        // A start at day 8, after the end at day 5, clears the end date back to its prompt.
        pick(form, R.id.text_from_yyyymmdd, 8);
        assertEquals("Select a date", to.getText().toString());
        // An end at day 6, before the start at day 8, pulls the start back to day 6.
        pick(form, R.id.text_to_yyyymmdd, 6);
        assertEquals(to.getText().toString(), from.getText().toString());

        // Day 6 to day 20 is 14 days, which is capped at an amount of 4. With no activity chosen,
        // the list has 5 items.
        pick(form, R.id.text_to_yyyymmdd, 20);
        type(form, R.id.text_trip_name, "Long");
        SaveTripBean[] trip = new SaveTripBean[1];
        List<CheckListBean> items = save(form, trip);
        assertEquals(5, items.size());
        for (CheckListBean item : items) {
            assertEquals(4, item.getItemAmount());
        }

        // With a fresh form and no dates, each item's amount falls to 1.
        form = openForm("CREATE", null);
        type(form, R.id.text_trip_name, "Undated");
        items = save(form, trip);
        assertEquals(5, items.size());
        for (CheckListBean item : items) {
            assertEquals(1, item.getItemAmount());
        }
    }

    @Test
    public void editLocksSavedActivitiesAddsTheNewOnesAfterTheListAndReArmsReminders() {
        TripConditionActivity form = openForm("CREATE", null);
        type(form, R.id.text_trip_name, "Osaka");
        pick(form, R.id.text_from_yyyymmdd, 10);
        ((ToggleButton) form.findViewById(R.id.activity_lodging)).setChecked(true);
        SaveTripBean[] trip = new SaveTripBean[1];
        // Lodging alone gives 7 items, and a start date alone gives one alarm.
        assertEquals(7, save(form, trip).size());
        assertEquals(1, alarms());

        form = openForm("EDIT", trip[0]);
        ToggleButton lodging = form.findViewById(R.id.activity_lodging);
        assertTrue(lodging.isChecked());
        // In edit mode, a saved activity comes back checked and disabled, so it cannot be turned
        // off.
        assertFalse(lodging.isEnabled());
        ((ToggleButton) form.findViewById(R.id.activity_gadget)).setChecked(true);
        pick(form, R.id.text_to_yyyymmdd, 11);
        type(form, R.id.text_trip_name, "Osaka and Kyoto");
        List<CheckListBean> items = save(form, trip);

        // Adding gadget brings the list to 9 items.
        assertEquals(9, items.size());
        // The same trip row is updated with the new name and the activity value. No second row is
        // added.
        assertEquals(1, count(TripContract.contentUri, "trip_name = ? AND selected_trip_activity = 3", "Osaka and Kyoto"));
        // The two new rows have sort_order 7 or more, which places them after the seven items the
        // trip already had.
        assertEquals(2, count(ChecklistContract.contentUri, "trip_id = ? AND sort_order >= 7", trip[0].getId()));
        // After the end date is added, the shadow reports two alarms, against one before the edit.
        assertEquals(2, alarms());
    }

    @Test
    public void copyMakesANewTripWithTheSourceItemsAllUnchecked() {
        TripConditionActivity form = openForm("CREATE", null);
        type(form, R.id.text_trip_name, "Paris");
        ((ToggleButton) form.findViewById(R.id.activity_sightseeing)).setChecked(true);
        SaveTripBean[] trip = new SaveTripBean[1];
        List<CheckListBean> source = save(form, trip);
        ContentValues done = new ContentValues();
        // Every item of the source trip is marked packed directly through the resolver, so the
        // copy's reset to status 0 can be seen.
        done.put("status", 1);
        RuntimeEnvironment.getApplication().getContentResolver()
                .update(ChecklistContract.contentUri, done, "trip_id = ?", new String[] {trip[0].getId()});

        form = openForm("COPY", trip[0]);
        // Copy mode also locks the activities that were saved with the source trip.
        assertFalse(form.findViewById(R.id.activity_lodging).isEnabled());
        type(form, R.id.text_trip_name, "Paris again");
        SaveTripBean[] copy = new SaveTripBean[1];
        List<CheckListBean> items = save(form, copy);

        // The copy is a second trip row, not an update of the source.
        assertEquals(2, count(TripContract.contentUri, null));
        assertEquals(source.size(), items.size());
        // Each copied item is a row under the new trip's id, and every one of them is unpacked.
        assertEquals(source.size(), count(ChecklistContract.contentUri, "trip_id = ? AND status = 0", copy[0].getId()));
    }
}
