/*
 * Sends every library log under one tag, with an optional sub-tag put before the message. Also
 * maps slot and network numbers to the names used in logs and analytics.
 */
package android.core.support.ads.config;

import android.util.Log;

/**
 * The ad library's log, and the names of its slots and networks in logs and analytics.
 */
public class Logger {
    private static final String TAG = "Ads";
    /**
     * Indexed by number, with entry 0 unused. Entries 8 to 11 name the grouped and full-screen
     * slots, including AdManager's 10 and 11.
     */
    private static final String[] SLOTS = {"", "banner", "native_banner", "medium_rectangle", "native",
            "interstitial", "rewarded", "native_interstitial", "banners", "natives", "full_screen", "full_screen_rewarded"};
    private static final String[] NETWORKS = {"", "facebook", "admob_publisher", "admob", "appnext", "mopub"};

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + " " + msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static String getLabel(int adType) {
        // Out-of-range numbers get a generated label: 12 gives slot12, and 0 gives slot0.
        return adType > 0 && adType < SLOTS.length ? SLOTS[adType] : "slot" + adType;
    }

    public static String getPlatformLabel(int platform) {
        return platform > 0 && platform < NETWORKS.length ? NETWORKS[platform] : "network" + platform;
    }
}
