/*
 * Robolectric tests of the two home screens: the tabbed home and the single-page home. Every test
 * first calls openHome, which builds the activity and waits until its loading indicator is gone.
 * For the tabbed home, the tests check the starting page, the notification channels, the floating
 * button, the web page and its back, forward and share actions. The toolbar menus open settings,
 * an about dialog with its links, an evaluation dialog and a feedback dialog. Most checks that
 * something was opened go through next or opened, and these wait for the next started intent.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import info.valtelin.trip.packing.activities.GDPRActivity;
import info.valtelin.trip.packing.activities.HomeActivity;
import info.valtelin.trip.packing.activities.HomeTabActivity;
import info.valtelin.trip.packing.activities.SettingsActivity;
import info.valtelin.trip.packing.activities.TripConditionActivity;
import info.valtelin.trip.packing.condition.TripListFragment;

public class HomeTest extends AppTestSupport {

    /**
     * Used by the other test classes as well. The two homes use different ids for their loading
     * view, so a wait on the wrong id would look at a null or unrelated view.
     */
    static <T extends Activity> T openHome(Class<T> home) {
        T activity = Robolectric.buildActivity(home).setup().get();
        View loading = activity.findViewById(home == HomeActivity.class ? R.id.loading_view : R.id.progressBar);
        waitFor(() -> loading.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void tabbedHomeShowsTheTripListFirstAndTheWebPageOnPageZero() {
        HomeTabActivity home = openHome(HomeTabActivity.class);
        ViewPager pager = home.findViewById(R.id.viewPager);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        FloatingActionButton fab = home.findViewById(R.id.fab);
        // The tabbed home opens on page 1, the trip list; page 0 holds the web page.
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_settings));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notification channels must already exist once the home has loaded.
        assertEquals(2, notifications.getNotificationChannels().size());

        fab.performClick();
        // The floating button opens the trip form in create mode, chosen by the
        // BUNDLE_FRAGMENT_TYPE extra.
        assertEquals("BUNDLE_VALUE_FRAGMENT_CONDITION_CREATE",
                started(TripConditionActivity.class).getStringExtra("BUNDLE_FRAGMENT_TYPE"));

        pager.setCurrentItem(0);
        // After the page switch, the toolbar menu changes, so the test waits for the web share
        // item before it uses the web actions.
        waitFor(() -> toolbar.getMenu().findItem(R.id.webShareButton) != null);
        assertEquals("TRILIFE", home.getSupportActionBar().getTitle());
        assertTrue(fab.isOrWillBeHidden());
        WebView web = home.findViewById(R.id.web_view);
        // The web page loads its start address as soon as the page is shown.
        assertEquals("https://www.travelhub.example", shadowOf(web).getLastLoadedUrl());

        // The shadow WebView gets a two-entry history, so that back can step from the news page to
        // the start page and forward can step back again.
        shadowOf(web).pushEntryToHistory("https://www.travelhub.example");
        shadowOf(web).pushEntryToHistory("https://www.travelhub.example/news");
        toolbar.getMenu().performIdentifierAction(R.id.webBackButton, 0);
        assertEquals("https://www.travelhub.example", web.getUrl());
        toolbar.getMenu().performIdentifierAction(R.id.webForwardButton, 0);
        assertEquals("https://www.travelhub.example/news", web.getUrl());
        toolbar.getMenu().performIdentifierAction(R.id.webShareButton, 0);
        // Share goes through a chooser. The chooser intent wraps the real share intent in
        // EXTRA_INTENT, and that inner intent carries the current address as text.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.travelhub.example/news", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Runs a toolbar menu item and returns the dialog shown last. The cast assumes the item opens
     * an androidx AlertDialog.
     */
    private static AlertDialog menuDialog(Activity home, int item) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A lambda cannot assign a local variable, so a one-element array holds the first non-null
     * result of nextStarted while waitFor polls.
     */
    private static Intent next() {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextStarted()) != null);
        return intent[0];
    }

    private static String opened() {
        Intent intent = next();
        return intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void menusOpenSettingsAboutEvaluationAndFeedback() {
        HomeTabActivity home = openHome(HomeTabActivity.class);
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        started(SettingsActivity.class);

        AlertDialog about = menuDialog(home, R.id.action_info);
        // The about dialog shows the app version name, which is "1.0" in this build.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        about.findViewById(R.id.about_button).performClick();
        assertEquals("android.intent.action.VIEW https://www.example/app/packing/en/about.html", opened());
        about.findViewById(R.id.license_button).performClick();
        assertEquals("android.intent.action.VIEW https://www.example/app/packing/en/license.html", opened());
        about.findViewById(R.id.terms_button).performClick();
        assertEquals("android.intent.action.VIEW https://www.example/app/packing/en/termsofconditions.html", opened());
        about.findViewById(R.id.policy_button).performClick();
        // The privacy policy address has a different path and file-name pattern from the other
        // three pages.
        assertEquals("android.intent.action.VIEW https://www.example/privacypolicy/packing/privacypolicy.en.html", opened());
        View gdpr = about.findViewById(R.id.gdpr_button);
        assertEquals(View.VISIBLE, gdpr.getVisibility());
        gdpr.performClick();
        // The GDPR button is visible in the about dialog. It reopens the survey and tags the
        // request with the home's simple name, which makes the survey only close afterwards.
        assertEquals("HomeTabActivity", started(GDPRActivity.class).getStringExtra("BUNDLE_REQUEST_SOURCE"));

        // Each menuDialog call opens a new evaluation dialog. The neutral button opens the store
        // page, and the positive button shares the same store link as plain text.
        menuDialog(home, R.id.action_evaluation).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=info.valtelin.trip.packing", opened());
        menuDialog(home, R.id.action_evaluation).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=info.valtelin.trip.packing",
                next().getStringExtra(Intent.EXTRA_TEXT));

        menuDialog(home, R.id.action_feedback).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive feedback button opens the form page.
        assertEquals("android.intent.action.VIEW https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform", opened());
    }

    @Test
    public void singlePageHomeShowsTheListBannerFabAndMenus() {
        HomeActivity home = openHome(HomeActivity.class);
        // The single-page home adds the trip list as a fragment tagged with its simple class name,
        // and it places an AdView banner in ad_container.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(TripListFragment.class.getSimpleName()));
        assertNotNull(find(home.findViewById(R.id.ad_container), AdView.class));
        assertFalse(((FloatingActionButton) home.findViewById(R.id.fab)).isOrWillBeHidden());

        home.findViewById(R.id.fab).performClick();
        started(TripConditionActivity.class);
        menuDialog(home, R.id.action_info).findViewById(R.id.about_button).performClick();
        // The about link on this home points to a different host than the one on the tabbed home.
        assertEquals("android.intent.action.VIEW https://lab.appmaker.example/app/packing/en/about.html", opened());
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        started(SettingsActivity.class);
    }
}
