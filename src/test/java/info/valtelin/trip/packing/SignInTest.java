/*
 * Robolectric tests of the sign-in screen, which is built with the server's terms and policy
 * version extras. The first test checks that sign-in needs both boxes ticked; it then expects the
 * versions to be stored, the first-execution flag to be cleared and the GDPR survey to follow. The
 * second test starts from an existing agreement. It checks the forwarding to the survey or to
 * home, and the request to agree again when a version has grown.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import info.valtelin.trip.packing.activities.GDPRActivity;
import info.valtelin.trip.packing.activities.HomeTabActivity;
import info.valtelin.trip.packing.activities.SignInActivity;

public class SignInTest extends AppTestSupport {

    /**
     * Builds and sets up the screen with the given term and policy versions as intent extras.
     */
    private static SignInActivity signIn(int termVersion, int policyVersion) {
        Intent intent = new Intent().putExtra("BUNDLE_SERVER_TERM_VERSION", termVersion)
                .putExtra("BUNDLE_SERVER_POLICY_VERSION", policyVersion);
        return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    }

    @Test
    public void signInNeedsBothBoxesThenStoresTheAgreementAndOpensTheGdprSurvey() {
        SignInActivity activity = signIn(2, 3);
        ((CheckBox) activity.findViewById(R.id.term_check)).setChecked(true);
        activity.findViewById(R.id.signin_button).performClick();
        // With only the terms box ticked, sign-in starts nothing, and PREF_IS_FIRST_EXECUTION is
        // still unset, so its default of true is read.
        assertNull(nextStarted());
        assertTrue(preferences().getBoolean("PREF_IS_FIRST_EXECUTION", true));

        ((CheckBox) activity.findViewById(R.id.privacy_check)).setChecked(true);
        activity.findViewById(R.id.signin_button).performClick();
        started(GDPRActivity.class);
        assertFalse(preferences().getBoolean("PREF_IS_FIRST_EXECUTION", true));
        // The stored versions come from the intent extras, here 2 and 3.
        assertEquals(2, preferences().getInt("PREF_TERMS_OF_SERVICE_KEY", 0));
        assertEquals(3, preferences().getInt("PREF_PRIVACY_POLICY_KEY", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreedUserGoesToTheSurveyOrHomeAndANewerVersionAsksAgain() {
        preferences().edit().putBoolean("PREF_IS_FIRST_EXECUTION", false)
                .putInt("PREF_TERMS_OF_SERVICE_KEY", 2).putInt("PREF_PRIVACY_POLICY_KEY", 2).commit();
        // The stored versions 2 and 2 match, but no GDPR answer is stored yet, so the screen
        // forwards straight to the survey.
        signIn(2, 2);
        started(GDPRActivity.class);

        preferences().edit().putString("PREF_GDPR_KEY", "PERSONALIZED").commit();
        // With a GDPR answer stored, an agreed user is sent straight to the tabbed home.
        signIn(-1, -1);
        started(HomeTabActivity.class);

        // The policy version 3 is higher than the stored 2. The screen stays open and shows the
        // note asking the user to agree again.
        SignInActivity reconsent = signIn(2, 3);
        assertNull(nextStarted());
        assertEquals("The terms have been updated. Please agree to them again.",
                ((TextView) reconsent.findViewById(R.id.precautionary_note)).getText().toString());
    }
}
