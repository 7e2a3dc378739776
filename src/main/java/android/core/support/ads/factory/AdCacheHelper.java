/*
 * Prunes a slot's cached list in place and destroys each removed holder. It then sorts what
 * remains so the next ad to show comes first.
 */
package android.core.support.ads.factory;

import android.core.support.ads.holder.AdHolder;

import java.util.Iterator;
import java.util.List;

/**
 * Keeps a slot's cached ads usable as the list grows: expired and stale ads are destroyed and
 * dropped, the rest put in the order they are shown in.
 */
public class AdCacheHelper {

    public static void saveAds(List<AdHolder> ads) {
        Iterator<AdHolder> it = ads.iterator();
        while (it.hasNext()) {
            AdHolder ad = it.next();
            if (ad.isExpired() || ad.isStale()) {
                // Removed through the iterator, so the list can change safely during the walk.
                it.remove();
                ad.destroy();
            }
        }
        AdSorter.sort(ads);
    }
}
