/*
 * Chooses, requests and hands out cached ads by type, using the configured ads of an AdPool and an
 * AdCache that holds loaded AdHolders. A request goes through requestAd, which runs a chain of
 * gates: SDK and network state, a pending-load window, per-type limits, cache and cooldown checks,
 * and per-placement counters stored in AdDatabase for some platforms. When a gate rejects an ad,
 * loadNextAd tries the next configured ad of the same type. The AdCache callbacks feed back into
 * this loop: a load error moves to the next ad and a success asks again for the first ad of that
 * type. takeAd and takeAdExcluding drop stale ads, pick the best cached ad, remove it from the
 * cache and start a refill for its type.
 */
package android.core.support.ads.factory;

import android.core.support.ads.AdItem;
import android.core.support.ads.AdPool;
import android.core.support.ads.AdSdk;
import android.core.support.ads.cache.AdCache;
import android.core.support.ads.config.AdConfigParser;
import android.core.support.ads.config.AdConfigRemote;
import android.core.support.ads.config.AdDatabase;
import android.core.support.ads.config.AnalyticsEvents;
import android.core.support.ads.config.Logger;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdHolder;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.mopub.common.MoPub;
import com.smart.translate.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static android.core.support.ads.AdManager.FULL_SCREEN;
import static android.core.support.ads.AdManager.FULL_SCREEN_REWARDED;

public class AdManager {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Read by every request method for context, configured ad lists and the per-type limit; it
     * stays null until setPool is called.
     */
    private AdPool pool;

    // Falls back to the next configured ad of the same ad type
    private void loadNextAd(AdItem adItem) {
        // The walk follows the configured order from the pool. With ads [A, B, C], a rejected B
        // requests C; a rejected C gives next 3, which equals the size, so the chain stops.
        List<AdItem> ads = pool.getAdsByType(adItem.getAdType());
        if (ads == null || ads.isEmpty())
            return;

        // If adItem is not in the list, indexOf gives -1, so next is 0 and the first configured ad
        // is requested.
        int idx = ads.indexOf(adItem);
        int next = idx + 1;
        if (next < ads.size()) {
            Logger.info(TAG, StringDecoder.decode("") + next + "  " + adItem.toString());
            adItem = ads.get(next);
            AdAdapterBase adapter = AdAdapterFactory.createAdapter(pool.getContext(), adItem);
            // requestAd may reject this ad and call back into loadNextAd, so one call can walk
            // several entries until one load starts or the list ends.
            requestAd(adapter);
        }
    }

    /**
     * Holds the ad items whose load has started, with the adapter used for each. It is shared with
     * adCache through its constructor, and requestAd reads it both for the two-minute window and
     * for the per-type pending count.
     */
    private final ArrayMap<AdItem, AdAdapterBase> pendingLoads = new ArrayMap<>();

    private final AdCache adCache = new AdCache(pendingLoads){
        // After the cache handles the error, the next configured ad of the same type is tried, so
        // one failed placement does not leave the type empty.
        @Override
        public void onError(AdHolder ad, String msg, int code) {
            super.onError(ad, msg, code);
            AdManager.this.loadNextAd(ad.getAdInfo());
        }

        // After a load, the first configured ad of the same type is requested again. requestAd
        // then stops at the limit or cache checks once the type is full.
        @Override
        public void onLoaded(AdHolder ad) {
            super.onLoaded(ad);
            AdManager.this.requestFirst(ad.getAdInfo().getAdType());
        }
    };

    /**
     * Gathers cached holders for a requested type into a new list, expanding composite types: 8
     * covers types 1 and 2; 9 covers 4, 3, 1 and 2; FULL_SCREEN covers 5 and 7;
     * FULL_SCREEN_REWARDED covers 5, 7 and 6. Any other value is used as a single type. Each
     * sub-type whose cache is null or empty gets a load request. Because the holders are added to
     * a fresh list, callers can filter or sort it without touching the cache lists.
     */
    private synchronized List<AdHolder> collectAds(int type) {
        List<AdHolder> cached = new ArrayList<>();

        switch (type) {
            case 8:
                List<AdHolder> banners = adCache.getAdsOfType(1);
                if (banners == null || banners.isEmpty())
                    requestFirst(1);
                else
                    cached.addAll(banners);

                List<AdHolder> nativeBanners = adCache.getAdsOfType(2);
                if (nativeBanners == null || nativeBanners.isEmpty())
                    requestFirst(2);
                else
                    cached.addAll(nativeBanners);
                break;
            case 9:
                List<AdHolder> natives = adCache.getAdsOfType(4);
                if (natives == null || natives.isEmpty())
                    requestFirst(4);
                else
                    cached.addAll(natives);

                List<AdHolder> rectangles = adCache.getAdsOfType(3);
                if (rectangles == null || rectangles.isEmpty())
                    requestFirst(3);
                else
                    cached.addAll(rectangles);

                List<AdHolder> banners2 = adCache.getAdsOfType(1);
                if (banners2 == null || banners2.isEmpty())
                    requestFirst(1);
                else
                    cached.addAll(banners2);

                List<AdHolder> nativeBanners2 = adCache.getAdsOfType(2);
                if (nativeBanners2 == null || nativeBanners2.isEmpty())
                    requestFirst(2);
                else
                    cached.addAll(nativeBanners2);
                break;
            case FULL_SCREEN:
                List<AdHolder> interstitials = adCache.getAdsOfType(5);
                if (interstitials == null || interstitials.isEmpty())
                    requestFirst(5);
                else
                    cached.addAll(interstitials);

                List<AdHolder> nativeInterstitials = adCache.getAdsOfType(7);
                if (nativeInterstitials == null || nativeInterstitials.isEmpty())
                    requestFirst(7);
                else
                    cached.addAll(nativeInterstitials);
                break;
            case FULL_SCREEN_REWARDED:
                List<AdHolder> interstitials2 = adCache.getAdsOfType(5);
                if (interstitials2 == null || interstitials2.isEmpty())
                    requestFirst(5);
                else
                    cached.addAll(interstitials2);

                List<AdHolder> nativeInterstitials2 = adCache.getAdsOfType(7);
                if (nativeInterstitials2 == null || nativeInterstitials2.isEmpty())
                    requestFirst(7);
                else
                    cached.addAll(nativeInterstitials2);

                List<AdHolder> rewarded = adCache.getAdsOfType(6);
                if (rewarded == null || rewarded.isEmpty())
                    requestFirst(6);
                else
                    cached.addAll(rewarded);
                break;
            default:
                List<AdHolder> selected = adCache.getAdsOfType(type);
                if (selected == null || selected.isEmpty())
                    requestFirst(type);
                else
                    cached.addAll(selected);
        }
        return cached;
    }

    /**
     * Keeps only the items whose ad type equals type. On an empty set it returns an empty list.
     */
    private List<AdItem> filterByType(Set<AdItem> set, int type) {
        List<AdItem> list = new ArrayList<>();
        for (AdItem item : set) {
            if (type == item.getAdType())
                list.add(item);
        }
        return list;
    }

    /**
     * Uses the same composite-type expansion as collectAds, so staleness is checked on exactly the
     * sub-types that are later collected.
     */
    private void refreshType(int type) {
        switch (type) {
            case 8:
                refreshStale(1);
                refreshStale(2);
                break;
            case 9:
                refreshStale(4);
                refreshStale(3);
                refreshStale(1);
                refreshStale(2);
                break;
            case FULL_SCREEN:
                refreshStale(5);
                refreshStale(7);
                break;
            case FULL_SCREEN_REWARDED:
                refreshStale(5);
                refreshStale(7);
                refreshStale(6);
                break;
            default:
                refreshStale(type);
        }
    }

    /**
     * Removes and destroys each cached holder of the type that isStale reports. Removal happens in
     * a second pass, after iteration over the cache's list is done.
     */
    private void refreshStale(int type) {
        List<AdHolder> toRefresh = new ArrayList<>();

        List<AdHolder> cached = adCache.getAdsOfType(type);
        for (AdHolder ad : cached) {
            if (ad.isStale())
                toRefresh.add(ad);
        }
        if (!toRefresh.isEmpty()) {
            for (AdHolder ad : toRefresh) {
                adCache.removeFromCache(ad);
                ad.destroy();
            }
        }
    }

    /**
     * The holder goes into the cache list for its ad type and that list is re-sorted with
     * AdSorter. If the cache has no list for the type, the holder is dropped without notice.
     */
    public synchronized void addAd(AdHolder ad) {
        List<AdHolder> ads = adCache.getAdsOfType(ad.getAdInfo().getAdType());
        if (ads == null)
            return;
        ads.add(ad);
        AdSorter.sort(ads);
    }

    /**
     * Gates are checked in order and the first failure returns. Failures tied to one placement
     * (empty placement id, a recent pending load, already cached, cooldown, database counters,
     * MoPub not ready) fall back through loadNextAd. Failures that hold for the whole type (cached
     * or pending count at pool.limit) and the rewarded MoPub check return without fallback.
     */
    public synchronized void requestAd(AdAdapterBase adapter) {
        if (!AdSdk.isInitialized()) {
            Logger.warn(TAG, StringDecoder.decode(""));
            return;
        }

        if (!AdConfigParser.isNetworkAvailable(pool.getContext())) {
            Logger.warn(TAG, StringDecoder.decode(""));
            return;
        }

        if (adapter == null)
            return;

        AdItem adItem = adapter.getAdItem();
        if (adItem == null)
            return;

        if (TextUtils.isEmpty(adItem.getPlacementId())) {
            Logger.warn(TAG, StringDecoder.decode("") + adItem.toString());
            loadNextAd(adItem);
            return;
        }

        // A request for the same ad is considered pending for two minutes
        if (pendingLoads.containsKey(adItem)) {
            // Example: a load started at time T blocks repeats of the same item until T + 120000
            // ms, and those repeats fall through to the next ad. After that, the old entry is
            // dropped and the request goes on.
            AdAdapterBase pendingLoad = pendingLoads.get(adItem);
            long loadTime = pendingLoad.getLoadTime();
            if (System.currentTimeMillis() < loadTime + 120000L) {
                Logger.warn(TAG, StringDecoder.decode("") + adItem.toString());
                loadNextAd(adItem);
                return;
            }
            pendingLoads.remove(adItem);
            Logger.warn(TAG, StringDecoder.decode("") + adItem.toString());
        }
        List<AdHolder> cachedAds = adCache.getAdsOfType(adItem.getAdType());

        // Both limit checks compare against the same pool.limit. With a limit of 2, two cached ads
        // of this type, or two pending loads of this type, stop new requests.
        if (cachedAds != null && cachedAds.size() >= pool.limit) {
            Logger.warn(TAG, StringDecoder.decode("") + Logger.getLabel(adItem.getAdType()) +
                    StringDecoder.decode("") + pool.limit);
            return;
        }

        List<AdItem> pendingOfType = filterByType(pendingLoads.keySet(), adItem.getAdType());
        if(pendingOfType.size() >= pool.limit){
            Logger.warn(TAG, StringDecoder.decode("") +
                    Logger.getLabel(adItem.getAdType()) + StringDecoder.decode("") + pool.limit);
            return;
        }

        if (adCache.containsAd(adItem)) {
            Logger.warn(TAG, StringDecoder.decode("") + adItem.toString());
            loadNextAd(adItem);
            return;
        }

        if (adCache.isInCooldown(adItem)) {
            loadNextAd(adItem);
            return;
        }

        // Interstitials on platform 1 keep one database record per placement id. On the first
        // request the record is created. A nonzero first delay D sets timestamp to now + D, and
        // this request is deferred to the next ad.
        if (adItem.getPlatform() == 1 && adItem.getAdType() == 5) {
            AdDatabase database = AdDatabase.getInstance(pool.getContext());
            AdDatabase.AdRecord record = database.queryRecord(adItem.getPlacementId());
            if (record == null) {
                record = new AdDatabase.AdRecord();
                record.key = adItem.getPlacementId();
                record.type = 0;
                record.count = 0;

                if (AdConfigRemote.getInstance().getInterstitialFirstDelay() == 0) {
                    record.timestamp = 0;
                } else {
                    record.timestamp = System.currentTimeMillis() + AdConfigRemote.getInstance().getInterstitialFirstDelay();
                }
                database.insertRecord(record);
                if (record.timestamp != 0) {
                    Logger.warn(TAG, StringDecoder.decode(""));
                    loadNextAd(adItem);
                    return;
                }
            }

            // The status, type and count fields of the record are compared against the remote
            // interstitial limits. Reaching any limit skips this placement.
            if (record.status >= AdConfigRemote.getInstance().getInterstitialStatusLimit()) {
                Logger.warn(TAG, StringDecoder.decode("") + Logger.getLabel(adItem.getAdType()) + StringDecoder.decode(""));
                loadNextAd(adItem);
                return;
            }

            if (record.type >= AdConfigRemote.getInstance().getInterstitialTypeLimit()) {
                Logger.warn(TAG, StringDecoder.decode(""));
                loadNextAd(adItem);
                return;
            }

            if (record.count >= AdConfigRemote.getInstance().getInterstitialCountLimit()) {
                Logger.warn(TAG, StringDecoder.decode(""));
                loadNextAd(adItem);
                return;
            }

            // Example: timestamp 1000 and interval 500 give wait 1500. Until the clock passes 1500
            // ms, this placement is skipped.
            long wait = record.timestamp + AdConfigRemote.getInstance().getInterstitialInterval();
            if (wait > System.currentTimeMillis()) {
                Logger.warn(TAG, StringDecoder.decode("") + (wait -
                        System.currentTimeMillis()));
                loadNextAd(adItem);
                return;
            }

            // Each request that passes all checks raises record.type by one and saves it, which is
            // the value later compared with getInterstitialTypeLimit.
            record.type++;
            database.updateRecord(record);
            Logger.warn(TAG, StringDecoder.decode("") + record.type + StringDecoder.decode("") +
                    record.count + "\n" + adItem.toString());
        }

        // Platform 3 uses the same record scheme, but type-5 ads use the rewarded limits and every
        // other ad type uses the rewarded-other limits. Only a type-5 ad gets a first delay on a
        // new record.
        if (adItem.getPlatform() == 3) {
            AdDatabase database = AdDatabase.getInstance(pool.getContext());
            AdDatabase.AdRecord record = database.queryRecord(adItem.getPlacementId());
            if (record == null) {
                record = new AdDatabase.AdRecord();
                record.key = adItem.getPlacementId();
                record.type = 0;
                record.count = 0;
                // nowTs is captured only so the log can report the remaining first delay.
                long nowTs = System.currentTimeMillis();
                if (adItem.getAdType() == 5 && AdConfigRemote.getInstance().getRewardedFirstDelay() != 0) {
                    record.timestamp = System.currentTimeMillis() + AdConfigRemote.getInstance().getRewardedFirstDelay();
                } else {
                    record.timestamp = 0;
                }
                database.insertRecord(record);
                if (record.timestamp != 0) {
                    Logger.warn(TAG, StringDecoder.decode("") + Logger.getLabel(adItem.getAdType()) + StringDecoder.decode("") + (record.timestamp - nowTs));
                    loadNextAd(adItem);
                    return;
                }
            }

            if (adItem.getAdType() == 5) {
                if (record.status >= AdConfigRemote.getInstance().getRewardedStatusLimit()) {
                    Logger.warn(TAG, StringDecoder.decode("") + Logger.getLabel(adItem.getAdType()) + StringDecoder.decode(""));
                    loadNextAd(adItem);
                    return;
                }

                if (record.type >= AdConfigRemote.getInstance().getRewardedTypeLimit()) {
                    Logger.warn(TAG, StringDecoder.decode("") + Logger.getLabel(adItem.getAdType()) + StringDecoder.decode(""));
                    loadNextAd(adItem);
                    return;
                }

                if (record.count >= AdConfigRemote.getInstance().getRewardedCountLimit()) {
                    Logger.warn(TAG, StringDecoder.decode("") + Logger.getLabel(adItem.getAdType()) + StringDecoder.decode(""));
                    loadNextAd(adItem);
                    return;
                }

                long wait = record.timestamp + AdConfigRemote.getInstance().getRewardedInterval();
                if (wait > System.currentTimeMillis()) {
                    Logger.warn(TAG, StringDecoder.decode("") + Logger.getLabel(adItem.getAdType()) + StringDecoder.decode("") + (wait - System.currentTimeMillis()));
                    loadNextAd(adItem);
                    return;
                }
            } else {
                if (record.status >= AdConfigRemote.getInstance().getRewardedOtherStatusLimit()) {
                    Logger.warn(TAG, StringDecoder.decode("") + Logger.getLabel(adItem.getAdType()) + StringDecoder.decode(""));
                    loadNextAd(adItem);
                    return;
                }

                if (record.type >= AdConfigRemote.getInstance().getRewardedOtherTypeLimit()) {
                    Logger.warn(TAG, StringDecoder.decode("") + Logger.getLabel(adItem.getAdType()) + StringDecoder.decode(""));
                    loadNextAd(adItem);
                    return;
                }

                if (record.count >= AdConfigRemote.getInstance().getRewardedOtherCountLimit()) {
                    Logger.warn(TAG, StringDecoder.decode("") + Logger.getLabel(adItem.getAdType()) + StringDecoder.decode(""));
                    loadNextAd(adItem);
                    return;
                }

                long wait = record.timestamp + AdConfigRemote.getInstance().getRewardedOtherInterval();
                if (wait > System.currentTimeMillis()) {
                    Logger.warn(TAG, StringDecoder.decode("") + Logger.getLabel(adItem.getAdType()) + StringDecoder.decode("") + (wait - System.currentTimeMillis()));
                    loadNextAd(adItem);
                    return;
                }
            }

            // As for platform 1, a passing request increments record.type and persists it.
            record.type++;
            database.updateRecord(record);
            Logger.warn(TAG, StringDecoder.decode("") + Logger.getLabel(adItem.getAdType()) + StringDecoder.decode("") + adItem.getPlacementId()
                    + StringDecoder.decode("") + record.type + StringDecoder.decode("") + record.count + "\n" + adItem.toString());
        }

        if (adItem.getPlatform() == 5) {
            // If the MoPub SDK is not initialized, the next ad is tried. For type 6 the request is
            // dropped instead, while AdSdk reports MoPub as not initialized.
            if (!MoPub.isSdkInitialized()) {
                Logger.warn(TAG, StringDecoder.decode("") + adItem.toString());
                loadNextAd(adItem);
                return;
            }

            if (adItem.getAdType() == 6 && !AdSdk.isMopubInitialized()) {
                Logger.warn(TAG, StringDecoder.decode("") + adItem.toString());
                return;
            }
        }

        // The item is recorded as pending before its load starts, so later calls already see it in
        // the two-minute check and in the per-type pending count.
        pendingLoads.put(adItem, adapter);
        Logger.info(TAG, StringDecoder.decode("") + adItem.toString());
        adapter.startLoad(adCache);
        AnalyticsEvents.logAdComplete(Logger.getPlatformLabel(adItem.getPlatform()), Logger.getLabel(adItem.getAdType()), adItem.getPlacementId());
    }

    /**
     * Always starts from the first configured ad of the type. If it is rejected, requestAd moves
     * along the list through loadNextAd. This method is not synchronized itself but enters the
     * synchronized requestAd.
     */
    public void requestFirst(int type) {
        List<AdItem> ads = pool.getAdsByType(type);
        if (ads == null || ads.isEmpty())
            return;

        AdAdapterBase adapter = AdAdapterFactory.createAdapter(pool.getContext(), ads.get(0));
        requestAd(adapter);
        Logger.info(TAG, StringDecoder.decode("") + ads.get(0).toString());
    }

    /**
     * exclude is compared with each holder's platform. Example: for type 8 with cached ads from
     * platforms 1 and 3 and exclude 3, only platform-1 holders remain. It returns null when
     * nothing is cached or everything was excluded.
     */
    public synchronized AdHolder takeAdExcluding(int type, int exclude) {
        AnalyticsEvents.logSimpleEvent(Logger.getLabel(type));

        refreshType(type);
        List<AdHolder> ads = collectAds(type);
        if (ads.isEmpty())
            return null;

        List<AdHolder> excluded = new ArrayList<>();
        for (AdHolder holder : ads) {
            if (holder.getAdInfo().getPlatform() == exclude)
                excluded.add(holder);
        }
        if (!excluded.isEmpty())
            ads.removeAll(excluded);

        if (ads.isEmpty())
            return null;

        // The holder that sorts first is taken out of the cache, and a refill is requested for its
        // own ad type, which may be a sub-type of the requested composite type.
        AdSorter.sort(ads);
        AdHolder result = ads.get(0);
        adCache.removeFromCache(result);
        requestFirst(result.getAdInfo().getAdType());
        return result;
    }

    /**
     * Same flow as takeAdExcluding without the platform filter. Stale ads are dropped first, so a
     * stale ad is never returned.
     */
    public synchronized AdHolder takeAd(int type) {
        AnalyticsEvents.logSimpleEvent(Logger.getLabel(type));

        refreshType(type);
        List<AdHolder> ads = collectAds(type);
        if (ads.isEmpty())
            return null;

        AdSorter.sort(ads);
        AdHolder result = ads.get(0);
        adCache.removeFromCache(result);
        requestFirst(result.getAdInfo().getAdType());
        return result;
    }

    /**
     * Starts a load directly and skips every gate in requestAd: SDK, network, limits, pending
     * window and database counters. The item is still recorded in pendingLoads.
     */
    public void preload(AdItem adItem) {
        AdAdapterBase adapter = AdAdapterFactory.createAdapter(pool.getContext(), adItem);
        pendingLoads.put(adItem, adapter);
        Logger.info(TAG, StringDecoder.decode("") + adItem.toString());
        adapter.startLoad(adCache);
        AnalyticsEvents.logAdComplete(Logger.getPlatformLabel(adItem.getPlatform()), Logger.getLabel(adItem.getAdType()), adItem.getPlacementId());
    }

    /**
     * Must run before any request or take call. The pool is also handed to adCache.
     */
    public void setPool(AdPool pool) {
        this.pool = pool;
        adCache.setPool(pool);
    }
}
