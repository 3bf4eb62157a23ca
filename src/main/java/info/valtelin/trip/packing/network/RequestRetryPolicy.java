/*
 * Retries a Volley request once after a one-second pause. If the server answered with a 5xx status
 * or the request was cancelled, the error is rethrown at once instead.
 */
package info.valtelin.trip.packing.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public class RequestRetryPolicy extends DefaultRetryPolicy {

    private Request<?> request;

    public RequestRetryPolicy(Request<?> request) {
        // The initial timeout is 2500 ms with one retry and a backoff multiplier of 1.0, so the
        // retry waits up to 5000 ms.
        super(2500, 1, 1.0F);
        this.request = request;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            if (networkResponse.statusCode >= 500 && networkResponse.statusCode < 600) {
                throw error;
            }
        }
        if (request != null && request.isCanceled()) {
            throw error;
        }
        try {
            // This sleep blocks the calling thread; on interruption the interrupt flag is restored
            // and the retry still proceeds.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        super.retry(error);
    }
}
