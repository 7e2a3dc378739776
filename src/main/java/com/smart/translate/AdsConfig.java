/*
 * Reads ad switches and an interval from the shared AdConfig singleton, each looked up by a key
 * produced by StringDecoder. The boolean getters treat only a stored value of exactly 1 as on, so
 * any other value or a missing entry means off.
 */
package com.smart.translate;

import android.core.support.ads.AdConfig;

public class AdsConfig {

    public static final String KEY_AD_ENABLED = StringDecoder.decode("");
    public static final String KEY_AD_INTERVAL = StringDecoder.decode("");
    public static final String KEY_FEATURE_FLAG = StringDecoder.decode("");
    public static final String KEY_MORE_AD = StringDecoder.decode("");

    public static int getAdInterval() {
        // Falls back to 12000 when no interval is stored under the key.
        return AdConfig.getInstance().getInt(KEY_AD_INTERVAL, 12000);
    }

    public static boolean isAdEnabled() {
        // The default of -1 keeps ads off when the key is absent.
        int enabled = AdConfig.getInstance().getInt(KEY_AD_ENABLED, -1);
        return enabled == 1;
    }

    public static boolean isFeatureEnabled() {
        int enabled = AdConfig.getInstance().getInt(KEY_FEATURE_FLAG, 0);
        return enabled == 1;
    }

    public static boolean isMoreAdEnabled() {
        int enabled = AdConfig.getInstance().getInt(KEY_MORE_AD, 0);
        return enabled == 1;
    }

}
