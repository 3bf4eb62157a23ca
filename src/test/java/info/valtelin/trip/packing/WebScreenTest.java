/*
 * Robolectric tests of the web screen. The title and address in the intent must set the title bar
 * and the loaded page. The toolbar's share item sends the address through a chooser, and back
 * closes the screen. The developer menu opens this screen with a fixed title and address.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;

import info.valtelin.trip.packing.activities.DevActivity;
import info.valtelin.trip.packing.web.WebActivity;

public class WebScreenTest extends AppTestSupport {

    @Test
    public void webScreenShowsThePageAndSharesItsAddress() {
        Intent intent = new Intent().putExtra("title", "TRAVELSITE").putExtra("url", "https://www.travelsite.example");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("TRAVELSITE", activity.getTitle().toString());
        WebView web = activity.findViewById(R.id.web_view);
        // The shadow WebView records the last address passed to it.
        assertEquals("https://www.travelsite.example", shadowOf(web).getLastLoadedUrl());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.webShareButton, 0);
        // The share intent is wrapped by a chooser, so it is read from EXTRA_INTENT.
        Intent share = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("https://www.travelsite.example", share.getStringExtra(Intent.EXTRA_TEXT));
        // The page title becomes the share subject.
        assertEquals("TRAVELSITE", share.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void developerMenuOpensTheWebScreen() {
        DevActivity activity = Robolectric.buildActivity(DevActivity.class).setup().get();
        activity.findViewById(R.id.web_button).performClick();
        Intent web = started(WebActivity.class);
        // The developer button sends this fixed title and address.
        assertEquals("TRAVELSITE", web.getStringExtra("title"));
        assertEquals("https://www.travelsite.example", web.getStringExtra("url"));
    }
}
