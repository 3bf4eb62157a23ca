/*
 * A Robolectric test of the two-page tutorial. It checks paging, the size of each page indicator,
 * and that the start button hands the server's term and policy versions on to sign-in.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import info.valtelin.trip.packing.activities.SignInActivity;
import info.valtelin.trip.packing.activities.TutorialActivity;

public class TutorialTest extends AppTestSupport {

    @Test
    public void firstPageGoesToTheSecondWhoseButtonOpensSignInWithTheVersions() {
        // The versions given to the tutorial must reach the sign-in screen unchanged.
        Intent intent = new Intent().putExtra("BUNDLE_SERVER_TERM_VERSION", 3).putExtra("BUNDLE_SERVER_POLICY_VERSION", 4);
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        assertEquals(0, tutorial.getViewPager().getCurrentItem());

        tutorial.findViewById(R.id.next_button).performClick();
        waitFor(() -> tutorial.getViewPager().getCurrentItem() == 1);
        // Swiped without animation, the current page's indicator is the larger one.
        tutorial.getViewPager().setCurrentItem(0, false);
        // The current page's indicator is scaled to 2 and the other stays at 1.
        assertEquals(2f, tutorial.findViewById(R.id.first_indicator).getScaleX(), 0.01f);
        assertEquals(1f, tutorial.findViewById(R.id.second_indicator).getScaleX(), 0.01f);
        tutorial.getViewPager().setCurrentItem(1, false);
        assertEquals(2f, tutorial.findViewById(R.id.second_indicator).getScaleX(), 0.01f);

        tutorial.findViewById(R.id.start_button).performClick();
        Intent signIn = started(SignInActivity.class);
        assertEquals(3, signIn.getIntExtra("BUNDLE_SERVER_TERM_VERSION", -1));
        assertEquals(4, signIn.getIntExtra("BUNDLE_SERVER_POLICY_VERSION", -1));
        // The tutorial finishes itself after starting sign-in.
        assertTrue(tutorial.isFinishing());
    }
}
