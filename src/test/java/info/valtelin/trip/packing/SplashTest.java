/*
 * Robolectric tests of the splash screen, which fetches the terms data from the served agreeData
 * file. The stored agreement comes from launch. A served answer with newer versions leads either
 * to a news page or straight to sign-in, and the versions are passed on as extras. A network error
 * on a first run leads to the tutorial, and a malformed body leads to sign-in. Other tests cover
 * leaving the screen before the answer and answering after it was paused and stopped.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import info.valtelin.trip.packing.activities.SignInActivity;
import info.valtelin.trip.packing.activities.SplashWebInfoActivity;
import info.valtelin.trip.packing.activities.TutorialActivity;
import info.valtelin.trip.packing.condition.WebInfoFragment;

public class SplashTest extends AppTestSupport {
    private static final String AGREE_DATA = "app/packing/data/v1/agreeData.json";

    /**
     * When agreedBefore is true, this stores a completed agreement with terms and policy version 1
     * before building the screen.
     */
    private SplashWebInfoActivity launch(boolean agreedBefore) {
        if (agreedBefore) {
            preferences().edit().putBoolean("PREF_IS_FIRST_EXECUTION", false)
                    .putInt("PREF_TERMS_OF_SERVICE_KEY", 1).putInt("PREF_PRIVACY_POLICY_KEY", 1).commit();
        }
        return Robolectric.buildActivity(SplashWebInfoActivity.class).setup().get();
    }

    @Test
    public void agreedVersionsGoToSignInWithoutVersions() {
        SplashWebInfoActivity splash = launch(true);
        Intent signIn = started(SignInActivity.class);
        // When nothing newer is stored on the server, sign-in is opened without version extras.
        assertFalse(signIn.hasExtra("BUNDLE_SERVER_TERM_VERSION"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerVersionsWithATutorialUriShowTheNewsPageWhichGoesOnToSignIn() throws Exception {
        // Versions 2 and 3 are newer than the stored 1 and 1, and the tutorial_uri asks for a news
        // page first.
        serve(AGREE_DATA, "{\"server_term_version\": 2, \"server_policy_version\": 3, \"tutorial_uri\": \"news.html\"}");
        SplashWebInfoActivity splash = launch(true);
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag(WebInfoFragment.class.getSimpleName()) != null);

        WebView web = splash.findViewById(R.id.contents_web);
        // The relative tutorial_uri "news.html" is loaded under the English tutorial path.
        assertEquals("https://lab.tripapps.example/app/packing/en/tutorial/news.html", shadowOf(web).getLastLoadedUrl());
        // The ImageView found under the web view's parent closes the news page and moves on to
        // sign-in.
        find((View) web.getParent(), ImageView.class).performClick();

        Intent signIn = started(SignInActivity.class);
        assertEquals(2, signIn.getIntExtra("BUNDLE_SERVER_TERM_VERSION", -1));
        assertEquals(3, signIn.getIntExtra("BUNDLE_SERVER_POLICY_VERSION", -1));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theNewsPageStillComesWhenTheAnswerArrivesAfterTheAppWasLeft() throws Exception {
        serve(AGREE_DATA, "{\"server_term_version\": 2, \"server_policy_version\": 3, \"tutorial_uri\": \"news.html\"}");
        preferences().edit().putBoolean("PREF_IS_FIRST_EXECUTION", false).commit();
        SplashWebInfoActivity[] splash = new SplashWebInfoActivity[1];
        // The activity is paused, its state is saved and it is stopped before the answer is
        // released. The news fragment must still be added afterwards.
        answerAfter(() -> splash[0] = Robolectric.buildActivity(SplashWebInfoActivity.class).setup()
                .pause().saveInstanceState(new Bundle()).stop().get());
        waitFor(() -> splash[0].getSupportFragmentManager().findFragmentByTag(WebInfoFragment.class.getSimpleName()) != null);
    }

    @Test
    public void newerVersionsWithoutATutorialUriGoToSignInWithTheVersions() throws Exception {
        // Only the policy version is newer here, but sign-in still receives both served versions.
        serve(AGREE_DATA, "{\"server_term_version\": 1, \"server_policy_version\": 2}");
        launch(true);
        Intent signIn = started(SignInActivity.class);
        assertEquals(1, signIn.getIntExtra("BUNDLE_SERVER_TERM_VERSION", -1));
        assertEquals(2, signIn.getIntExtra("BUNDLE_SERVER_POLICY_VERSION", -1));
    }

    @Test
    public void networkErrorShowsAToastThenTheTutorialOnAFirstRunAndSignInAfterIt() throws Exception {
        serve(AGREE_DATA, null);
        launch(false);
        Intent tutorial = started(TutorialActivity.class);
        // The default of 0 makes the check prove that a -1 extra was really passed.
        assertEquals(-1, tutorial.getIntExtra("BUNDLE_SERVER_TERM_VERSION", 0));
        assertEquals("Could not reach the server.", ShadowToast.getTextOfLatestToast());

        // After an agreement has been stored, a second failed fetch goes to sign-in instead of the
        // tutorial.
        launch(true);
        started(SignInActivity.class);
    }

    @Test
    public void leavingBeforeTheAnswerOpensNothing() {
        // The splash is destroyed before the answer comes, so nothing may be started.
        answerAfter(() -> Robolectric.buildActivity(SplashWebInfoActivity.class).create().destroy());
        assertNull(nextStarted());
    }

    @Test
    public void malformedBodyShowsAToastThenSignIn() throws Exception {
        // A truncated JSON body leads to sign-in with no versions, even on a first run.
        serve(AGREE_DATA, "{\"server_term_version\": [");
        launch(false);
        Intent signIn = started(SignInActivity.class);
        assertFalse(signIn.hasExtra("BUNDLE_SERVER_TERM_VERSION"));
        assertEquals("Could not read the terms information.", ShadowToast.getTextOfLatestToast());
    }
}
