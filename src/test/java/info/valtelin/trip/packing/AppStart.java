/*
 * Follows the app's own launch chain: it starts the launcher activity, then each activity that the
 * current one starts by itself, until a screen starts nothing within three seconds. It then prints
 * that screen's class, title and the visible text of its view tree.
 */
package info.valtelin.trip.packing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README.md): starts the app from its launcher intent against the data server
 * stand-in, follows the screens it opens by itself, and prints the one it stays on.
 */
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = null;
        // A package without a launcher activity gives a null intent, so the loop never runs.
        while (intent != null) {
            screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Intent[] next = new Intent[1];
            // Each screen gets three seconds to start another one; when none comes, next stays
            // null and the loop ends on the current screen.
            long settle = System.currentTimeMillis() + 3000;
            waitFor(() -> (next[0] = nextStarted()) != null || System.currentTimeMillis() > settle);
            intent = next[0];
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view and its whole subtree are skipped, since isShown is false for any view
        // with a hidden ancestor.
        if (!view.isShown()) {
            return;
        }
        // Only text views with nonempty text are printed, each indented by two spaces in tree
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
