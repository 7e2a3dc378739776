/*
 * Typed accessors over the shared config, each fixing one key and its default so callers never
 * handle missing values. Every call reads AdConfig afresh, so values stored by a later parse show
 * up at once.
 */
package android.core.support.ads.config;

import android.core.support.ads.AdConfig;

/**
 * The caps, cooldowns, delays and switches of the ad library, read from AdConfig (times in ms),
 * each with its default where the config has no value.
 */
public class AdConfigRemote {
    private static final AdConfigRemote instance = new AdConfigRemote();

    public static AdConfigRemote getInstance() {
        return instance;
    }

    /**
     * Config values are ints, widened to long for the time getters, so a time can be at most
     * Integer.MAX_VALUE ms, about 24.8 days.
     */
    private int get(String key, int defaultValue) {
        return AdConfig.getInstance().getInt(key, defaultValue);
    }

    /**
     * The defaults are 1, 2 and 5 minutes for the short, medium and long cooldowns.
     */
    public long getShortCooldown() {
        return get("short_cooldown", 60000);
    }

    public long getMediumCooldown() {
        return get("medium_cooldown", 120000);
    }

    public long getLongCooldown() {
        return get("long_cooldown", 300000);
    }

    public long getInterstitialFirstDelay() {
        return get("interstitial_first_delay", 0);
    }

    public long getInterstitialInterval() {
        return get("interstitial_interval", 60000);
    }

    public int getInterstitialStatusLimit() {
        return get("interstitial_status_limit", 3);
    }

    public int getInterstitialTypeLimit() {
        return get("interstitial_type_limit", 20);
    }

    public int getInterstitialCountLimit() {
        return get("interstitial_count_limit", 5);
    }

    public long getRewardedFirstDelay() {
        return get("rewarded_first_delay", 0);
    }

    public long getRewardedInterval() {
        return get("rewarded_interval", 60000);
    }

    public int getRewardedStatusLimit() {
        return get("rewarded_status_limit", 3);
    }

    public int getRewardedTypeLimit() {
        return get("rewarded_type_limit", 20);
    }

    public int getRewardedCountLimit() {
        return get("rewarded_count_limit", 5);
    }

    public long getRewardedOtherInterval() {
        return get("rewarded_other_interval", 0);
    }

    /**
     * The rewarded_other limits default higher than the rewarded ones: 10, 100 and 10 against 3,
     * 20 and 5.
     */
    public int getRewardedOtherStatusLimit() {
        return get("rewarded_other_status_limit", 10);
    }

    public int getRewardedOtherTypeLimit() {
        return get("rewarded_other_type_limit", 100);
    }

    public int getRewardedOtherCountLimit() {
        return get("rewarded_other_count_limit", 10);
    }

    public int getMaxShowCount() {
        return get("max_show_count", 3);
    }

    public int getNativeVisiblePercent() {
        return get("native_visible_percent", 50);
    }

    public int getSkipThreshold() {
        return get("skip_threshold", 3);
    }

    /**
     * Reads the same refresh_delay key as getRefreshDelay, but with 8000 ms as the default instead
     * of the caller's value.
     */
    public int getDefaultRefreshDelay() {
        return get("refresh_delay", 8000);
    }

    public int getRefreshDelay(int defaultValue) {
        return get("refresh_delay", defaultValue);
    }

    /**
     * The caller supplies the fallback. For example,
     * getPlatform1RefreshDelay(getDefaultRefreshDelay()) takes the network value first, then
     * refresh_delay, then 8000.
     */
    public int getPlatform1RefreshDelay(int defaultValue) {
        return get("platform1_refresh_delay", defaultValue);
    }

    public int getPlatform2RefreshDelay(int defaultValue) {
        return get("platform2_refresh_delay", defaultValue);
    }

    public int getPlatform3RefreshDelay(int defaultValue) {
        return get("platform3_refresh_delay", defaultValue);
    }

    public boolean isExcludeSourceEnabled() {
        // A switch is on only for the exact value 1; 0, an absent key or any other number leaves
        // it off.
        return get("exclude_source", 0) == 1;
    }

    public boolean isRecycleEnabledForPlatform2() {
        return get("platform2_recycle", 0) == 1;
    }

    public boolean isRecycleEnabledForPlatform3() {
        return get("platform3_recycle", 0) == 1;
    }
}
