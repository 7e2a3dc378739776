/*
 * A plain stand-in for the analytics service, which is not available here:
 * it writes each event, with its parameters, to the log (android.util.Log).
 */
package android.core.support.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * context is not used; only the event name is logged, at info level.
     */
    public void trackEvent(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    public void logEventWithConfig(Context context, String event, Map<String, String> params) {
        // The map is concatenated through its toString, so a null map logs as the word null.
        Log.i(TAG, "event " + event + " " + params);
    }
}
