/*
 * Builds ad analytics events as string maps and sends them all through addDefaultsAndSend. That
 * method adds a send time and passes the event, with the stored application context, to
 * AnalyticsTracker. init must run before any event so the context is set.
 */
package android.core.support.ads.config;

import android.content.Context;
import android.core.support.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad library's analytics events, sent through the support helpers' AnalyticsTracker.
 */
public class AnalyticsEvents {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    private static void send(String event, String network, String slot, String placement) {
        Map<String, String> params = new HashMap<>();
        params.put("network", network);
        params.put("slot", slot);
        params.put("placement", placement);
        addDefaultsAndSend(event, params);
    }

    public static void logAdComplete(String network, String slot, String placement) {
        // Sent under the event name ad_request, whatever the method name suggests.
        send("ad_request", network, slot, placement);
    }

    public static void logAdLoad(String network, String slot, String placement) {
        send("ad_load", network, slot, placement);
    }

    public static void logAdShow(String network, String slot, String placement) {
        send("ad_show", network, slot, placement);
    }

    public static void logAdFailure(String network, String slot, String placement) {
        send("ad_failure", network, slot, placement);
    }

    public static void logAdClick(String network, String slot, String placement) {
        send("ad_click", network, slot, placement);
    }

    /**
     * Carries the error code and message as two extra parameters under the event name ad_error.
     */
    public static void logAdDetail(String network, String slot, String placement, String code, String error) {
        Map<String, String> params = new HashMap<>();
        params.put("network", network);
        params.put("slot", slot);
        params.put("placement", placement);
        params.put("code", code);
        params.put("error", error);
        addDefaultsAndSend("ad_error", params);
    }

    public static void logSimpleEvent(String event) {
        addDefaultsAndSend(event, new HashMap<String, String>());
    }

    public static void addDefaultsAndSend(String event, Map<String, String> params) {
        // Copies the caller's map, so singletonMap and other unmodifiable maps can be passed in,
        // and they are never changed.
        Map<String, String> all = new HashMap<>(params);
        // The time is wall-clock milliseconds since the epoch, sent as text.
        all.put("time", String.valueOf(System.currentTimeMillis()));
        AnalyticsTracker.getInstance().logEventWithConfig(context, event, all);
    }
}
