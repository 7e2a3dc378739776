/*
 * Singleton front door of the ad library, and init must run first, from the Application. init
 * parses the asset config into an AdPool and hands the pool to the factory loader, then sets up
 * analytics, the activity tracker and the SDKs. loadAds asks the loader for the first ad of every
 * slot in the pool. The show methods take a ready full-screen ad from the loader and show it,
 * either in the IntAdTip screen for view ads or through the holder's own show. A missing or
 * unshowable ad reaches the caller's callback as onAdClosed(null).
 */
package android.core.support.ads;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.core.support.ads.cache.AdCallback;
import android.core.support.ads.config.ActivityTracker;
import android.core.support.ads.config.AdConfigParser;
import android.core.support.ads.config.AnalyticsEvents;
import android.core.support.ads.config.Logger;
import android.core.support.ads.holder.AdHolder;
import android.core.support.ads.holder.ViewAdHolder;
import android.core.support.ads.view.IntAdTip;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Collections;

/**
 * The ad library's entry point: sets it up from the config file, preloads every slot and shows
 * the full-screen ads that the screens ask for.
 */
public class AdManager {
    public static final String CONFIG_FILE = "ad_config.json";
    public static final int FULL_SCREEN = 10;
    public static final int FULL_SCREEN_REWARDED = 11;
    private static final long POLL_INTERVAL = 500L;
    private static final AdManager instance = new AdManager();

    /**
     * init replaces this with a loader that has the pool. The field is public because AdSdk
     * reaches it to request the rewarded slot once MoPub is ready.
     */
    public android.core.support.ads.factory.AdManager adsCache = new android.core.support.ads.factory.AdManager();
    private final Tracker tracker = new Tracker();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private AdPool pool;

    /**
     * Counts what the full-screen ads report to the analytics.
     */
    public static class Tracker {
        public void trackOpen() {
            AnalyticsEvents.logSimpleEvent("ad_open");
        }

        public void trackClick() {
            AnalyticsEvents.logSimpleEvent("ad_clicked");
        }

        public void trackImpression() {
            AnalyticsEvents.logSimpleEvent("ad_impression");
        }
    }

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        context = application;
        try {
            // A missing or malformed config file makes init throw IllegalStateException instead of
            // leaving pool null.
            pool = AdConfigParser.parse(application, CONFIG_FILE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        adsCache = new android.core.support.ads.factory.AdManager();
        // The pool must be set before any requestFirst, including the one that AdSdk's MoPub
        // listener makes.
        adsCache.setPool(pool);
        AnalyticsEvents.init(application);
        ActivityTracker.register(application);
        // AdSdk.init comes last because its MoPub listener calls requestFirst on this loader,
        // which by then has its pool.
        AdSdk.init(application, findMoPubPlacement());
    }

    /**
     * Scans slots in the pool's ascending key order and, within a slot, in config order. Returns
     * the id of the first placement on platform 5, or an empty string when there is none.
     */
    private String findMoPubPlacement() {
        for (int type : pool.getTypes()) {
            for (AdItem item : pool.getAdsByType(type)) {
                if (item.getPlatform() == 5) {
                    return item.getPlacementId();
                }
            }
        }
        return "";
    }

    public android.core.support.ads.factory.AdManager getLoader() {
        return adsCache;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public void reportEvent(int adType) {
        // Sends ad_closed with the slot's name, for example full_screen for 10.
        AnalyticsEvents.addDefaultsAndSend("ad_closed", Collections.singletonMap("slot", Logger.getLabel(adType)));
    }

    public void loadAds() {
        // Starts one request per slot found in the config; a slot with no placements is never
        // requested.
        for (int type : pool.getTypes()) {
            adsCache.requestFirst(type);
        }
    }

    public void showRewardedAd(Activity activity) {
        // If no rewarded ad is ready, takeAd's null makes show return at once, and there is no
        // callback to tell.
        show(activity, adsCache.takeAd(FULL_SCREEN_REWARDED), null);
    }

    public void showAdWithCallback(Activity activity, AdCallback callback) {
        AdHolder ad = adsCache.takeAd(FULL_SCREEN);
        if (ad == null) {
            // With no ready ad the caller still hears onAdClosed(null), so its flow can go on.
            callback.onAdClosed(null);
        } else {
            show(activity, ad, callback);
        }
    }

    // Waits up to timeout ms for a full-screen ad to load; without one the caller hears onAdClosed(null)
    public void showAdWithTimeout(final Activity activity, int timeout, final AdCallback callback) {
        // uptimeMillis stops in deep sleep, so the deadline counts only time the device is awake.
        final long end = SystemClock.uptimeMillis() + timeout;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If the screen closes during the wait, it gets neither an ad nor a callback.
                if (activity.isFinishing()) {
                    return;
                }
                AdHolder ad = adsCache.takeAd(FULL_SCREEN);
                if (ad != null) {
                    show(activity, ad, callback);
                } else if (SystemClock.uptimeMillis() >= end) {
                    callback.onAdClosed(null);
                } else {
                    // Polls every 500 ms but never past the deadline. With a timeout of 1200 the
                    // checks fall at about 0, 500, 1000 and 1200 ms (the last delay is min(500,
                    // 200)), and the 1200 check sends onAdClosed(null).
                    handler.postDelayed(this, Math.min(POLL_INTERVAL, end - SystemClock.uptimeMillis()));
                }
            }
        });
    }

    public void showDefaultAd() {
        Activity activity = ActivityTracker.getCurrentActivity();
        // Does nothing when no activity is tracked, and then no ad is taken from the loader.
        if (activity != null) {
            show(activity, adsCache.takeAd(FULL_SCREEN), null);
        }
    }

    // A view ad is shown in the library's own full-screen frame, IntAdTip, until it broadcasts its close
    private void show(Activity activity, final AdHolder ad, final AdCallback callback) {
        if (ad == null) {
            return;
        }
        // Set before showing, so the callback hears the holder's impression and close.
        ad.setListener(callback);
        if (ad instanceof ViewAdHolder) {
            // The receiver is registered before the screen starts, so the close broadcast cannot
            // be missed. On the first close it unregisters itself, destroys the holder and only
            // then tells the callback.
            final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
            broadcasts.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    broadcasts.unregisterReceiver(this);
                    ad.destroy();
                    if (callback != null) {
                        callback.onAdClosed(ad);
                    }
                }
            }, new IntentFilter(IntAdTip.CLOSE_ACTION));
            activity.startActivity(new Intent(activity, IntAdTip.class));
            // View ads report onAdShown as soon as their frame is started.
            if (callback != null) {
                callback.onAdShown(ad);
            }
        } else if (!ad.show()) {
            ad.destroy();
            if (callback != null) {
                callback.onAdClosed(null);
            }
        }
    }
}
