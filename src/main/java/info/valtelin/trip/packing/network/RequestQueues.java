/*
 * Holds one process-wide Volley RequestQueue, created lazily under queueLock by getRequestQueue,
 * with helpers to cancel requests and to stop and discard the queue. After stopQueue, the next
 * getRequestQueue call builds a new queue.
 */
package info.valtelin.trip.packing.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueues {

    private static RequestQueue requestQueue;

    private static final Object queueLock = new Object();

    public static void cancelAll(final String tag) {
        if (requestQueue != null) {
            // A null or empty tag cancels every pending request through a filter that accepts all
            // of them; any other tag cancels only the requests carrying it.
            if (tag == null || tag.equals("")) {
                requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                    @Override
                    public boolean apply(Request<?> request) {
                        return true;
                    }
                });
            } else {
                requestQueue.cancelAll(tag);
            }
        }
    }

    public static RequestQueue getRequestQueue(Context context) {
        synchronized (queueLock) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            return requestQueue;
        }
    }

    public static void stopQueue() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
