/*
 * Base for the Robolectric tests. Before each test it rebuilds target/served from
 * stubs/server/data and, once per JVM, starts the data server as a separate Java process that
 * serves that directory on loopback port 443. After each test it stops the request queue, restores
 * the default locale and clears the analytics tracker's static instance. waitFor drives the main
 * looper from the test thread and is the loop that started, follow, answerAfter, snackbar and
 * AppStart build on, while insertTrip, count and preferences reach the app's content provider and
 * settings directly.
 */
package info.valtelin.trip.packing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import info.valtelin.trip.packing.contents.CheckListBean;
import info.valtelin.trip.packing.contents.ContentsConverterFromBean;
import info.valtelin.trip.packing.contents.SaveTripBean;
import info.valtelin.trip.packing.data.ChecklistContract;
import info.valtelin.trip.packing.data.TripContract;
import info.valtelin.trip.packing.network.RequestQueues;
import info.valtelin.trip.packing.util.AnalyticsTracker;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Starts the data server stand-in (stubs/server) once, serving a fresh copy of its files to each
 * test, and clears what the app keeps
 * in static fields (the request queue, the analytics tracker) so that the next test starts the
 * app anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * The directory the server process serves; it is rebuilt before every test, so changes made
     * through serve() last for one test only.
     */
    private static final Path data = Paths.get("target/served");
    /**
     * Read when the class loads, before any test changes the locale, so resetAppState can undo a
     * language switch made in a test.
     */
    private static final Locale INITIAL_LOCALE = Locale.getDefault();

    @Before
    public void startDataServer() throws Exception {
        Path source = Paths.get("stubs/server/data");
        if (Files.exists(data)) {
            try (Stream<Path> files = Files.walk(data)) {
                // Reverse sorted order puts each file before its parent directory, which matters
                // because a directory can only be deleted once it is empty.
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk yields a directory before its contents, so each directory exists before
            // files are copied into it.
            for (Path file : (Iterable<Path>) files::iterator) {
                // The relative path goes through a string so it maps onto the target directory;
                // the source root itself gives an empty path, which resolves to the target
                // directory.
                Path copy = data.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        // A system property is shared by the whole JVM, so it marks the start once and later tests
        // reuse the running server.
        if (System.getProperty("dataserver.started") == null) {
            System.setProperty("dataserver.started", "true");
            // The server runs in its own JVM from the test classes, with the served directory and
            // a PKCS#12 keystore as arguments; its output is discarded and its errors go to the
            // test's error stream.
            Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", "target/test-classes", "dataserver.DataServer", data.toString(), "target/tls/server.p12")
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // The hook ends the server process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Polls until a connection to loopback port 443 succeeds, meaning the server is
            // listening; waitFor's 20 second limit fails the test otherwise.
            waitFor(() -> {
                try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 443)) {
                    return true;
                } catch (IOException notYet) {
                    return false;
                }
            });
        }
    }

    @After
    public void resetAppState() throws Exception {
        // Stopping the queue and nulling the tracker's static field let the next test's
        // application create both anew, so each test starts from an uninitialized tracker.
        RequestQueues.stopQueue();
        Locale.setDefault(INITIAL_LOCALE);
        Field instance = AnalyticsTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Replaces a served file, e.g. "app/packing/data/v1/agreeData.json"; null removes it. */
    protected void serve(String path, String body) throws IOException {
        // The path is relative to the served directory, and writing needs the parent directory to
        // exist already.
        Path file = data.resolve(path);
        if (body == null) {
            Files.deleteIfExists(file);
        } else {
            Files.write(file, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds, as responses arrive
     * from other threads.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time: the condition gets 20 seconds, checked about every 10 ms,
        // while each round also moves the looper's clock on by 10 ms so that delayed main-thread
        // tasks come due.
        long deadline = System.currentTimeMillis() + 20000;
        // The looper runs once before the first check, so work already posted is handled even when
        // the condition would hold at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Runs the steps before any answer can come, then lets the answers come and waits until one has been handled. */
    protected static void answerAfter(Runnable steps) {
        RequestQueue queue = RequestQueues.getRequestQueue(RuntimeEnvironment.getApplication());
        AtomicBoolean ended = new AtomicBoolean();
        // The listener is added before the queue stops and is set by the first finished request of
        // any kind, not only by one that the steps added.
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                ended.set(true);
            }
        });
        // A stopped queue keeps its dispatchers from taking requests until start, so everything
        // the steps do happens before any response is delivered.
        queue.stop();
        steps.run();
        queue.start();
        waitFor(ended::get);
    }

    protected static Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's record, so every started
        // intent is seen once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and checks that it is one of the class. */
    protected static Intent started(Class<? extends Activity> activityClass) {
        Intent[] started = new Intent[1];
        // Waits for any started activity; the first one found must then be of the class, or the
        // assertion fails.
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(activityClass.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Waits for the app to start an activity of the class and starts it as Android would. */
    protected static <T extends Activity> T follow(Class<T> activityClass) {
        // setup takes the activity through create, start, postCreate and resume and makes it
        // visible.
        return Robolectric.buildActivity(activityClass, started(activityClass)).setup().get();
    }

    /** The first view of the type in the tree, depth first. */
    protected static <T extends View> T find(View root, Class<T> type) {
        // The root is checked before its children, so a root of the type is returned itself; null
        // means no view in the tree matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Saves a trip as the trip form does, with items "name:status" in one category; returns it. */
    protected static SaveTripBean insertTrip(String name, Date from, Date to, String... items) {
        SaveTripBean trip = new SaveTripBean();
        trip.setTripName(name);
        trip.setTermFrom(from);
        trip.setTermTo(to);
        trip.setTripThumbnailPath("thumbnails/thumbnail_01.JPG");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(TripContract.contentUri, ContentsConverterFromBean.createContentValues(trip));
        // The new row's id is the last segment of the returned URI, and each checklist row refers
        // to it through tripId.
        trip.setId(uri.getLastPathSegment());
        for (int i = 0; i < items.length; i++) {
            CheckListBean item = new CheckListBean();
            item.setTripId(trip.getId());
            item.setCategoryId(1);
            // Each item string is split at ':', so "Towel:0" gives name Towel and status 0; a
            // string without ':' throws ArrayIndexOutOfBoundsException and a non-numeric status
            // throws NumberFormatException.
            item.setItemName(items[i].split(":")[0]);
            item.setItemAmount(1);
            // The sort order follows the argument's position, from 0 for the first item.
            item.setSortOrder(i);
            item.setStatus(Integer.parseInt(items[i].split(":")[1]));
            resolver.insert(ChecklistContract.contentUri, ContentsConverterFromBean.createContentValues(item));
        }
        return trip;
    }

    protected static int count(Uri table, String selection, String... args) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(table, null, selection, args, null)) {
            // A null selection counts every row of the table.
            return cursor.getCount();
        }
    }

    protected static String snackbar(Activity activity) {
        TextView[] text = new TextView[1];
        // Waits until a Snackbar's text view is in the activity's tree, then returns its text.
        waitFor(() -> (text[0] = activity.findViewById(com.google.android.material.R.id.snackbar_text)) != null);
        return text[0].getText().toString();
    }

    protected static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
