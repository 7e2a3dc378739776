/*
 * Receives load, error, impression, click and close callbacks for ad holders, keeps loaded holders
 * in per-type lists, and tracks per-placement cooldown deadlines after failed loads. Each callback
 * first updates this class's own state (type lists, cooldown map, loader map or holder flags),
 * then forwards to the holder's own listener when one is set, then logs analytics. The loader map
 * comes from the constructor, and its entry for an item is dropped once that item's load succeeds
 * or fails. The pool must be supplied through setPool before an error that drops an item from it.
 * isInCooldown and containsAd expose the stored state to callers deciding whether to request a
 * placement.
 */
package android.core.support.ads.cache;

import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.AdPool;
import android.core.support.ads.config.AnalyticsEvents;
import android.core.support.ads.config.AdConfigRemote;
import android.core.support.ads.config.Logger;
import android.core.support.ads.factory.AdCacheHelper;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.holder.AdHolder;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.NativeErrorCode;
import com.smart.translate.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdCache implements AdCallback {

    /**
     * Held by reference from the constructor rather than copied, so removeLoader changes the
     * caller's map as well.
     */
    private Map<AdItem, AdAdapterBase> loaderMap;

    /**
     * Created lazily by getAdsByType; the key is the ad type and the value is the loaded holders
     * of that type in arrival order.
     */
    private Map<Integer, List<AdHolder>> adsByType;
    /**
     * Maps a placement id to the wall-clock time in ms when its cooldown ends; applyCooldown
     * writes it and isInCooldown reads and prunes it.
     */
    private Map<String, Long> cooldowns;

    /**
     * Read only by applyCooldown, and only in its branches that drop an item; it stays null until
     * setPool is called.
     */
    private AdPool pool;

    public AdCache(Map<AdItem, AdAdapterBase> loaderMap) {
        this.loaderMap = loaderMap;
    }

    /**
     * Appends the holder to the list for its type and passes the whole updated list to
     * AdCacheHelper.saveAds; a null holder returns early, so nothing is saved.
     */
    private void cacheAd(AdHolder ad) {
        if (ad == null) {
            return;
        }
        List<AdHolder> cache = getAdsOfType(ad.getAdInfo().getAdType());
        cache.add(ad);
        AdCacheHelper.saveAds(cache);
    }

    // Blocks the placement for a while depending on its type and the error,
    // or drops it from the pool on the errors that are not retried.
    private void applyCooldown(AdHolder ad, Map<String, Long> cooldowns, AdPool pool, String error, int errorCode) {
        // Each cooldown is an absolute deadline of now plus a delay: 30000L is 30 s, 600000L is 10
        // min and 1980000L is 33 min. A later error for the same placement overwrites the earlier
        // deadline, and a code that matches no branch leaves the placement unchanged.
        AdItem adInfo = ad.getAdInfo();
        if (adInfo.getPlatform() == 1) {
            if (errorCode == 1000) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + AdConfigRemote.getInstance().getShortCooldown());
            } else if (errorCode == 1001) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + 30000L);
            } else if (errorCode == 1002) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + 1980000L);
            } else if (errorCode == 1203) {
                // For this code the item is removed from the pool's list for its type instead of
                // being cooled down, so pool must already be set.
                pool.getAdsByType(adInfo.getAdType()).remove(adInfo);
            }
        } else if (adInfo.getPlatform() == 3) {
            if (errorCode == 3) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + AdConfigRemote.getInstance().getMediumCooldown());
            } else if (errorCode == 2) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + 30000L);
            } else if (errorCode == 0) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + 600000L);
            } else if (errorCode == 1) {
                pool.getAdsByType(adInfo.getAdType()).remove(adInfo);
            }
        } else if (adInfo.getPlatform() == 2) {
            if (errorCode == 3) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + AdConfigRemote.getInstance().getLongCooldown());
            } else if (errorCode == 2) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + 30000L);
            } else if (errorCode == 0) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + 600000L);
            } else if (errorCode == 1) {
                pool.getAdsByType(adInfo.getAdType()).remove(adInfo);
            }
        } else if (adInfo.getPlatform() == 5) {
            // Platform 5 is matched by error name rather than by code; for example, NO_FILL gives
            // 11 * 1000 = 11 s and either connection error gives 120 s.
            if (TextUtils.equals(error, MoPubErrorCode.NO_FILL.toString())) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + 11 * 1000);
            } else if (TextUtils.equals(error, NativeErrorCode.EMPTY_AD_RESPONSE.toString())) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + 30 * 1000);
            } else if (TextUtils.equals(error, MoPubErrorCode.UNSPECIFIED.toString())) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + 30 * 1000);
            } else if (TextUtils.equals(error, MoPubErrorCode.NO_CONNECTION.toString())
                    || TextUtils.equals(error, NativeErrorCode.CONNECTION_ERROR.toString())) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + 120 * 1000);
            }
        } else if (adInfo.getPlatform() == 4) {
            // The three string comparisons run in order and the first match wins, giving 10 s, 60
            // s or 60 s.
            if (TextUtils.equals(error, StringDecoder.decode(""))) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + 10000L);
            } else if (TextUtils.equals(error, StringDecoder.decode(""))) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + 60000L);
            } else if (TextUtils.equals(error, StringDecoder.decode(""))) {
                cooldowns.put(adInfo.getPlacementId(), System.currentTimeMillis() + 60000L);
            }
        }
    }

    private synchronized void removeLoader(AdHolder ad) {
        loaderMap.remove(ad.getAdInfo());
    }

    @Override
    public void onError(AdHolder ad, String error, int errorCode) {
        // Cooldown and loader removal run before the listener, so a listener that retries already
        // sees the placement in cooldown and absent from the loader map. destroy runs last, after
        // the listener and the logging have read the holder.
        applyCooldown(ad, getCooldowns(), pool, error, errorCode);
        removeLoader(ad);

        AdCallback callback = ad.getListener();
        if (callback != null) {
            callback.onError(ad, error, errorCode);
        }

        AnalyticsEvents.logAdDetail(Logger.getPlatformLabel(ad.getAdInfo().getPlatform()),
                Logger.getLabel(ad.getAdInfo().getAdType()),
                ad.getAdInfo().getPlacementId(),
                errorCode + "",
                error);
        Logger.debug(StringDecoder.decode("")
                + errorCode
                + StringDecoder.decode("")
                + error
                + StringDecoder.decode("")
                + ad.getAdInfo().toString());

        ad.destroy();
    }

    @Override
    public void onImpression(AdHolder ad) {
        // Only sets the shown flag; the holder stays in its type list.
        ad.markShown(true);

        AdCallback callback = ad.getListener();
        if (callback != null) {
            callback.onImpression(ad);
        }
        Logger.info(StringDecoder.decode("") + ad.getAdInfo().toString());
    }

    @Override
    public void onClicked(AdHolder ad) {
        // The holder is flagged expired before its listener is told about the click.
        ad.setExpired(true);
        AdCallback callback = ad.getListener();
        if (callback != null) {
            callback.onClicked(ad);
        }
        AnalyticsEvents.logAdClick(Logger.getPlatformLabel(ad.getAdInfo().getPlatform()),
                Logger.getLabel(ad.getAdInfo().getAdType()),
                ad.getAdInfo().getPlacementId());
    }

    @Override
    public void onLoaded(AdHolder ad) {
        // Caching before the listener runs means the listener, and the list size logged below,
        // already include this holder.
        cacheAd(ad);
        AdCallback callback = ad.getListener();
        if (callback != null) {
            callback.onLoaded(ad);
        }
        removeLoader(ad);

        AnalyticsEvents.logAdLoad(Logger.getPlatformLabel(ad.getAdInfo().getPlatform()),
                Logger.getLabel(ad.getAdInfo().getAdType()),
                ad.getAdInfo().getPlacementId());

        Logger.info(StringDecoder.decode("") + ad.getAdInfo().toString());
        Logger.info(StringDecoder.decode("")
                + Logger.getLabel(ad.getAdInfo().getAdType())
                + StringDecoder.decode("")
                + getAdsOfType(ad.getAdInfo().getAdType()).size());

    }

    @Override
    public void onClosed(AdHolder ad) {
        AdCallback callback = ad.getListener();
        if (callback != null) {
            callback.onClosed(ad);
        }
        Logger.info(StringDecoder.decode("") + ad.getAdInfo().toString());

        // Types 5 and 6 are the ones AdAdapterFactory builds as interstitial and rewarded-video
        // adapters. Only these are destroyed on close and reported to AdManager; other types are
        // left as they are.
        if (ad.getAdInfo().getAdType() == 5
                || ad.getAdInfo().getAdType() == 6) {
            ad.destroy();

            AdManager.getInstance().reportEvent(ad.getAdInfo().getAdType());
        }
    }

    /**
     * Created on first access so that the other methods never receive null.
     */
    public Map<Integer, List<AdHolder>> getAdsByType() {
        if (adsByType == null) {
            adsByType = new ArrayMap<>();
        }
        return adsByType;
    }

    public Map<String, Long> getCooldowns() {
        if (cooldowns == null) {
            cooldowns = new ArrayMap<>();
        }
        return cooldowns;
    }

    /**
     * A missing type gets a new empty list that is stored before it is returned, so callers can
     * add to it. As a side effect, even a lookup such as containsAd registers an empty entry.
     */
    public List<AdHolder> getAdsOfType(int type) {
        List<AdHolder> ads = getAdsByType().get(type);
        if (ads == null) {
            ads = new ArrayList<>();
            getAdsByType().put(type, ads);
        }
        return ads;
    }

    /**
     * Compares with AdItem.equals only against holders of the item's own type.
     */
    public boolean containsAd(AdItem pendingAd) {
        List<AdHolder> ads = getAdsOfType(pendingAd.getAdType());
        for (AdHolder a : ads) {
            if (a.getAdInfo().equals(pendingAd)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInCooldown(AdItem adInfo) {
        String placementId = adInfo.getPlacementId();

        // check if cooldown is set
        if (getCooldowns().containsKey(placementId)) {
            Long cooldown = getCooldowns().get(placementId);
            // check if cooldown has expired
            if (System.currentTimeMillis() - cooldown < 0) {
                Logger.warn(StringDecoder.decode("")
                        + (cooldown - System.currentTimeMillis())
                        + "  "
                        + adInfo.toString());
                return true;
            } else {
                // remove expired cooldown
                getCooldowns().remove(placementId);
                Logger.warn(StringDecoder.decode("") + adInfo.toString());
                return false;
            }
        }
        return false;
    }

    /**
     * List.remove(Object) drops only the first equal holder and only in memory; saveAds is called
     * only from cacheAd.
     */
    public void removeFromCache(AdHolder ad) {
        List<AdHolder> cache = getAdsOfType(ad.getAdInfo().getAdType());
        cache.remove(ad);
    }

    /**
     * Must be called before onError reaches a branch of applyCooldown that drops an item.
     */
    public void setPool(AdPool pool) {
        this.pool = pool;
    }
}
