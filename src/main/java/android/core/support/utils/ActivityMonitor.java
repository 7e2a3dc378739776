/*
 * Logs an analytics event named after the resumed activity's simple class name.
 */
package android.core.support.utils;

import android.app.Activity;
import android.core.support.analytics.AnalyticsTracker;

public class ActivityMonitor {

    public static void onResume(Activity activity) {
        AnalyticsTracker.getInstance().trackEvent(activity, activity.getClass().getSimpleName());
    }
}
