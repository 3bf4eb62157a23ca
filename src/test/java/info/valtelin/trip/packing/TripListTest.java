/*
 * Robolectric tests of the trip list on the home tab screen. Each test inserts trips directly,
 * opens home and reads the RecyclerView cards. They check a card's text and the intent each card
 * button starts, the grey look of a fully packed trip and its removal when the card's holder is
 * reused. They also check that the add button hides at the list's end and that the list reloads
 * when the trip form returns RESULT_OK.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import info.valtelin.trip.packing.activities.CheckListActivity;
import info.valtelin.trip.packing.activities.HomeTabActivity;
import info.valtelin.trip.packing.activities.TripConditionActivity;
import info.valtelin.trip.packing.contents.SaveTripBean;
import info.valtelin.trip.packing.data.ChecklistContract;
import info.valtelin.trip.packing.data.TripContract;

import java.util.ArrayList;
import java.util.Date;

public class TripListTest extends AppTestSupport {
    /**
     * This is one day in milliseconds, used to build trip dates relative to now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * This waits until the RecyclerView has laid out a child at the position, since a card may not
     * be there yet when home opens.
     */
    private static View card(HomeTabActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.trip_list);
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShowTheTripAndItsButtonsShareCopyEditDeleteAndOpen() {
        Date from = new Date(System.currentTimeMillis() + 10 * DAY);
        // Items are given as name and status. Towel is shown packed and Hat unpacked in the share
        // text below, and the card counts "1/2".
        SaveTripBean trip = insertTrip("Beach", from, new Date(from.getTime() + 2 * DAY), "Towel:1", "Hat:0");
        HomeTabActivity home = HomeTest.openHome(HomeTabActivity.class);
        View card = card(home, 0);
        assertEquals("Beach", text(card, R.id.trip_name_text));
        // The start date has to match the device's short date format.
        assertEquals(android.text.format.DateFormat.getDateFormat(home).format(from), text(card, R.id.term_from_text));
        assertEquals("1/2", text(card, R.id.check_count_text));
        assertNotNull(((ImageView) card.findViewById(R.id.thumbnail_image)).getDrawable());

        card.findViewById(R.id.share_button).performClick();
        // Sharing goes through a chooser, so the text sits in the chooser's EXTRA_INTENT.
        String shared = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("-----\nTrip : Beach\nDates : "));
        assertTrue(shared, shared.endsWith("[ ] : Hat\n[x] : Towel\n\nShared from Trip Packing Checklist"));

        card.findViewById(R.id.copy_button).performClick();
        Intent copy = started(TripConditionActivity.class);
        assertEquals("BUNDLE_VALUE_FRAGMENT_CONDITION_COPY", copy.getStringExtra("BUNDLE_FRAGMENT_TYPE"));
        assertEquals(trip.getId(), ((SaveTripBean) copy.getSerializableExtra("BUNDLE_TRIP_BEAN")).getId());
        card.findViewById(R.id.edit_button).performClick();
        assertEquals("BUNDLE_VALUE_FRAGMENT_CONDITION_EDIT", started(TripConditionActivity.class).getStringExtra("BUNDLE_FRAGMENT_TYPE"));

        card.findViewById(R.id.trip_layout).performClick();
        Intent open = started(CheckListActivity.class);
        // Opening the card passes both of the trip's items to the checklist screen.
        assertEquals(2, ((ArrayList<?>) open.getSerializableExtra("BUNDLE_CHECKLIST_BEAN_LIST")).size());

        card.findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> count(TripContract.contentUri, null) == 0);
        assertEquals(0, count(ChecklistContract.contentUri, "trip_id = ?", trip.getId()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTripWithEverythingPackedIsGreyedOutAndItsCardIsNotWhenReused() {
        insertTrip("Open", null, null, "Hat:0");
        insertTrip("Done", null, null, "Towel:1");
        HomeTabActivity home = HomeTest.openHome(HomeTabActivity.class);
        // The test does not assume the order of the cards, so it finds which position holds
        // "Done".
        int done = text(card(home, 1), R.id.trip_name_text).equals("Done") ? 1 : 0;
        CardView card = (CardView) card(home, done);
        int grey = ContextCompat.getColor(home, R.color.colorFilter);
        assertEquals(grey, card.getCardBackgroundColor().getDefaultColor());

        RecyclerView list = home.findViewById(R.id.trip_list);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(card), 1 - done);
        assertEquals("Open", text(card, R.id.trip_name_text));
        assertNotEquals(grey, card.getCardBackgroundColor().getDefaultColor());
        assertNull(((ImageView) card.findViewById(R.id.thumbnail_image)).getColorFilter());
    }

    @Test
    public void theFabHidesAtTheEndOfTheListAndTheListReloadsAfterTheTripForm() {
        // Eight trips give the list room to scroll.
        for (int i = 0; i < 8; i++) {
            insertTrip("Trip " + i, null, null);
        }
        HomeTabActivity home = HomeTest.openHome(HomeTabActivity.class);
        RecyclerView list = home.findViewById(R.id.trip_list);
        FloatingActionButton fab = home.findViewById(R.id.fab);
        card(home, 0);
        // Scrolling far past the end must hide the add button.
        list.scrollBy(0, 100000);
        waitFor(fab::isOrWillBeHidden);

        fab.performClick();
        // The button starts the form for a result. The trip inserted before RESULT_OK is delivered
        // must show up when the list reloads, for 9 items.
        Intent form = shadowOf(home).getNextStartedActivityForResult().intent;
        insertTrip("Trip 8", null, null);
        shadowOf(home).receiveResult(form, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getItemCount() == 9);
    }
}
