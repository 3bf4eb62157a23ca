package info.valtelin.trip.packing;

import android.app.Application;

import info.valtelin.trip.packing.util.AnalyticsTracker;

/**
 * Initializes the analytics tracker once, when the app starts.
 */
public class PackingApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsTracker.initialize(this);
    }
}
