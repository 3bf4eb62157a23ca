/*
 * Robolectric tests for ads and analytics setup. The trip form must contain a banner; ad requests
 * carry the non-personalized extra only once a NON_PERSONALIZED GDPR answer is stored; and the
 * analytics tracker must already exist at start and refuse a second initialization.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import info.valtelin.trip.packing.activities.TripConditionActivity;
import info.valtelin.trip.packing.util.AdBannerHelper;
import info.valtelin.trip.packing.util.AnalyticsTracker;

public class AdsTest extends AppTestSupport {

    @Test
    public void theTripFormHasABannerAndRequestsFollowTheGdprAnswer() {
        TripConditionActivity form = TripFormTest.openForm("CREATE", null);
        assertNotNull(find(form.findViewById(R.id.ad_container), AdView.class));

        Context context = RuntimeEnvironment.getApplication();
        // With no stored answer the request has no AdMob extras bundle at all, so the result is
        // null.
        assertNull(AdBannerHelper.createAdRequest(context).getNetworkExtrasBundle(AdMobAdapter.class));
        preferences().edit().putString("PREF_GDPR_KEY", "NON_PERSONALIZED").commit();
        assertEquals("1", AdBannerHelper.createAdRequest(context).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void theApplicationInitializesTheAnalyticsTrackerOnce() {
        assertNotNull(AnalyticsTracker.getInstance());
        // An IllegalStateException proves the application already ran initialize; reaching fail()
        // means it did not.
        try {
            AnalyticsTracker.initialize(RuntimeEnvironment.getApplication());
            fail();
        } catch (IllegalStateException expected) {
            // already initialized at start
        }
    }
}
