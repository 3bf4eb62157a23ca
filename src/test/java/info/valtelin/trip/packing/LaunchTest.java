/*
 * Uses Robolectric to check that the app's launcher intent names the splash activity, and that
 * setting that activity up leads to a tutorial activity whose intent carries term version 1.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import info.valtelin.trip.packing.activities.SplashWebInfoActivity;
import info.valtelin.trip.packing.activities.TutorialActivity;

public class LaunchTest extends AppTestSupport {

    @Test
    public void launcherIntentStartsSplashWhichOpensTheTutorialOnFirstRun() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashWebInfoActivity.class.getName(), launch.getComponent().getClassName());

        // The activity class is loaded from the launch intent's component, so the test starts
        // whatever activity the manifest declares as launcher.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();

        TutorialActivity tutorial = follow(TutorialActivity.class);
        // With the default of -1, a missing extra fails the check.
        assertEquals(1, tutorial.getIntent().getIntExtra("BUNDLE_SERVER_TERM_VERSION", -1));
    }
}
