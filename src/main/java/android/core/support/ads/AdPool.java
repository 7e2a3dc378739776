/*
 * Groups the config's placements by ad type, keeping config order within each type. It also
 * exposes the types present and one shared per-slot limit; AdConfigParser fills it and the loader
 * reads it.
 */
package android.core.support.ads;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The placements of the config per slot (ad type), in their order of fall-back, and how many
 * ads of one slot may be cached or loading at once.
 */
public class AdPool {
    private final Context context;
    private final SparseArray<List<AdItem>> adsByType = new SparseArray<>();
    /**
     * Set from the config's limit value, or 2 when that is absent.
     */
    public int limit;

    public AdPool(Context context, int limit) {
        this.context = context;
        this.limit = limit;
    }

    public void add(AdItem item) {
        List<AdItem> ads = adsByType.get(item.getAdType());
        if (ads == null) {
            ads = new ArrayList<>();
            adsByType.put(item.getAdType(), ads);
        }
        ads.add(item);
    }

    public List<AdItem> getAdsByType(int adType) {
        // Returns null, not an empty list, for a type that has no placements.
        return adsByType.get(adType);
    }

    public int[] getTypes() {
        // Types come out in SparseArray key order, which is ascending.
        int[] types = new int[adsByType.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adsByType.keyAt(i);
        }
        return types;
    }

    public Context getContext() {
        return context;
    }
}
