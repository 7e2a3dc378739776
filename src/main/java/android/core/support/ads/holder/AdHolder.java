/*
 * Wraps one loaded ad together with its configured AdItem, its load time and its shown and expired
 * state. setAd stores the content and stamps loadTime, and isStale reads both. show and destroy
 * wrap the subclass hooks doShow and doDestroy, and show logs analytics events around doShow.
 */
package android.core.support.ads.holder;

import android.core.support.ads.AdItem;
import android.core.support.ads.config.AdConfigRemote;
import android.core.support.ads.config.AnalyticsEvents;
import android.core.support.ads.config.Logger;

import com.smart.translate.StringDecoder;

public abstract class AdHolder<T> {
    protected T content;
    private boolean expired;
    private boolean shown;
    private int showCount = 0;

    protected long loadTime;
    protected final AdItem adInfo;
    private AdCallback listener;

    public AdHolder(AdItem adItem) {
        adInfo = adItem;
    }

    public void destroy() {
        doDestroy();
    }

    public long getLoadTime() {
        return loadTime;
    }

    public AdItem getAdInfo() {
        return adInfo;
    }

    public AdCallback getListener() {
        return listener;
    }

    public boolean isExpired() {
        return expired;
    }

    // Content is considered stale two hours after it was loaded
    public boolean isStale() {
        // Example: content loaded at time T is stale once the clock is past T + 7200000 ms. A
        // holder whose content is null is always stale.
        return content == null || System.currentTimeMillis() - loadTime > 7200000L;
    }

    public boolean isShown() {
        return shown;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    /**
     * showCount grows on every call, even markShown(false). Once it reaches the remote maximum
     * show count, expired is set to true, and this method never clears it.
     */
    public void markShown(boolean shown) {
        this.shown = shown;
        showCount++;
        if (showCount >= AdConfigRemote.getInstance().getMaxShowCount())
            expired = true;
        Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + showCount + StringDecoder.decode("") + hashCode());
    }

    public void setAd(T content) {
        this.content = content;
        this.loadTime = System.currentTimeMillis();
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    /**
     * A show event is logged before doShow runs. A failure event is logged in addition when doShow
     * returns false.
     */
    public boolean show() {
        AnalyticsEvents.logAdShow(Logger.getPlatformLabel(adInfo.getPlatform()), Logger.getLabel(adInfo.getAdType()), adInfo.getPlacementId());
        if (doShow())
            return true;
        AnalyticsEvents.logAdFailure(Logger.getPlatformLabel(adInfo.getPlatform()), Logger.getLabel(adInfo.getAdType()), adInfo.getPlacementId());
        return false;
    }

    protected abstract void doDestroy();
    protected abstract boolean doShow();
}
