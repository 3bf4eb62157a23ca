/*
 * Holds one process-wide wrapper around FirebaseAnalytics, created by initialize and fetched by
 * getInstance, and forwards named events with a parameter bundle. Both static methods synchronize
 * on the class, so concurrent first calls cannot create two trackers.
 */
package info.valtelin.trip.packing.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsTracker {
    private FirebaseAnalytics firebaseAnalytics;
    private final Context appContext;
    private static AnalyticsTracker instance;

    private AnalyticsTracker(Context context) {
        // Only the application context is stored, so the singleton keeps no reference to the
        // Context passed in.
        appContext = context.getApplicationContext();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this.appContext);
    }

    /**
     * Must run exactly once before getInstance; a second call throws instead of replacing the
     * tracker.
     */
    public static synchronized void initialize(Context context){
        if( instance != null ){
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }
        instance = new AnalyticsTracker(context);
    }

    public static synchronized AnalyticsTracker getInstance() {
        if( instance == null ){
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return instance;
    }

    /**
     * The name and bundle go straight to FirebaseAnalytics without checks.
     */
    public void logEvent(String name, Bundle params) {
        firebaseAnalytics.logEvent(name, params);
    }
}
