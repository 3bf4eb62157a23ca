/*
 * Robolectric tests of the GDPR consent screen. The first two tests press one of the two consent
 * buttons. They check that the choice is saved both in the consent SDK and in the app preferences,
 * and they check where the screen goes next: to the tabbed home, or just closing when it was
 * opened from home. The third test puts the ad-provider fragment in the screen by hand and checks
 * that tapping a provider row opens that provider's page.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.Robolectric;

import info.valtelin.trip.packing.activities.GDPRActivity;
import info.valtelin.trip.packing.activities.HomeTabActivity;
import info.valtelin.trip.packing.condition.AdConsentFragment;
import info.valtelin.trip.packing.contents.AdProviderBean;

import java.util.ArrayList;

public class GdprTest extends AppTestSupport {

    @Test
    public void personalizedIsStoredInTheSdkAndPreferencesThenHomeOpens() {
        // With no BUNDLE_REQUEST_SOURCE extra, the screen behaves as in the first-run flow. There,
        // the chosen answer must lead on to the tabbed home.
        GDPRActivity activity = Robolectric.buildActivity(GDPRActivity.class).setup().get();
        activity.findViewById(R.id.personalized_button).performClick();

        // The choice is checked in both places: the SDK's consent status and the string kept under
        // PREF_GDPR_KEY.
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());
        assertEquals("PERSONALIZED", preferences().getString("PREF_GDPR_KEY", null));
        started(HomeTabActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromHomeNonPersonalizedIsStoredAndTheSurveyClosesBack() {
        // The request source is the simple name of HomeTabActivity, which marks the survey as
        // opened from the home menu.
        Intent intent = new Intent().putExtra("BUNDLE_REQUEST_SOURCE", HomeTabActivity.class.getSimpleName());
        GDPRActivity activity = Robolectric.buildActivity(GDPRActivity.class, intent).setup().get();
        activity.findViewById(R.id.non_personalized_button).performClick();

        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());
        assertEquals("NON_PERSONALIZED", preferences().getString("PREF_GDPR_KEY", null));
        // Opened from home, the survey starts nothing and only finishes, which returns to the home
        // already beneath it.
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aProviderNameOpensItsPage() {
        GDPRActivity activity = Robolectric.buildActivity(GDPRActivity.class).setup().get();
        AdProviderBean provider = new AdProviderBean();
        provider.name = "Ad Network";
        provider.url = "https://ads.example/privacy";
        ArrayList<AdProviderBean> providers = new ArrayList<>();
        providers.add(provider);
        // commitNow adds the fragment synchronously, so the list lookup right after it finds the
        // fragment's RecyclerView.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, AdConsentFragment.newInstance(false, providers)).commitNow();
        RecyclerView list = activity.findViewById(R.id.ad_list);
        // Rows are bound only after a layout pass, so the test waits until exactly one child
        // exists for the one provider.
        waitFor(() -> list.getChildCount() == 1);

        // The cast holds only while a provider row's root view is a TextView.
        TextView name = (TextView) list.getChildAt(0);
        assertEquals("Ad Network", name.getText().toString());
        name.performClick();
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://ads.example/privacy", page.getDataString());
    }
}
