/*
 * Sorts a cached-ad list in place with the single comparator that AdCacheHelper uses.
 */
package android.core.support.ads.factory;

import android.core.support.ads.holder.AdHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the ads of a list so that the first is shown first: ads not yet shown before shown ones,
 * then the oldest load first, before it goes stale.
 */
public class AdSorter {

    private static final Comparator<AdHolder> ORDER = new Comparator<AdHolder>() {
        @Override
        public int compare(AdHolder a, AdHolder b) {
            if (a.isShown() != b.isShown()) {
                // Unshown ads sort before shown ones, and within each group the earlier load time
                // comes first. Unshown ads loaded at 100 and 50 and a shown ad loaded at 200 end
                // up in the order 50, 100, 200.
                return a.isShown() ? 1 : -1;
            }
            return Long.compare(a.getLoadTime(), b.getLoadTime());
        }
    };

    public static void sort(List<AdHolder> ads) {
        Collections.sort(ads, ORDER);
    }
}
