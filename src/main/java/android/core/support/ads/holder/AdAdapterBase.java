/*
 * Base class for the network loaders. startLoad makes a fresh holder and stamps the load start
 * time, then calls the subclass's loadAd, which fills the holder and reports through the callback.
 */
package android.core.support.ads.holder;

import android.content.Context;
import android.core.support.ads.AdItem;

/**
 * Loads one placement through its network's SDK into a holder of type H.
 */
public abstract class AdAdapterBase<H extends AdHolder> {
    protected final Context context;
    protected final AdItem adItem;
    protected H holder;
    private long loadTime;

    public AdAdapterBase(Context context, AdItem adItem) {
        this.context = context;
        this.adItem = adItem;
    }

    protected abstract void loadAd(AdCallback callback);

    protected abstract H createHolder(AdItem adItem);

    public AdItem getAdItem() {
        return adItem;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void startLoad(AdCallback callback) {
        // Each start replaces the previous holder, so an adapter tracks only its latest load.
        holder = createHolder(adItem);
        loadTime = System.currentTimeMillis();
        loadAd(callback);
    }
}
