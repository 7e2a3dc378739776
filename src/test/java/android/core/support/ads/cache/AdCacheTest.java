/*
 * Checks how AdCache reacts to load failures. For each network and error, it either sets a
 * cooldown ending at a future time, removes the placement from the pool, or does neither.
 * Cooldowns must also expire on schedule under simulated time.
 */
package android.core.support.ads.cache;

import android.core.support.ads.AdItem;
import android.core.support.ads.AdPool;
import android.core.support.ads.config.AdConfigRemote;
import android.core.support.ads.config.Logger;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.NativeErrorCode;
import com.smart.translate.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.util.HashMap;

import static android.core.support.ads.AdTests.holder;
import static android.core.support.ads.AdTests.idle;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    /**
     * Marker meaning the placement must leave the pool and get no cooldown entry.
     */
    private static final long DROP = -1;

    // Cooldown (ms) per network and error; DROP: the placement leaves the pool; null: neither
    @Test
    public void failureSetsCooldownOrDropsPlacement() {
        AdConfigRemote c = AdConfigRemote.getInstance();
        String none = StringDecoder.decode("");
        // Each row holds a platform number, an error code, an error text and the expected
        // cooldown. Platforms 1 to 3 differ only by code, with the text set to none. Platform 5
        // rows vary by error text. The platform 4 row with code -1 expects 10000.
        Object[][] table = {
                {1, 1000, none, c.getShortCooldown()}, {1, 1001, none, 30000L}, {1, 1002, none, 1980000L},
                {1, 1203, none, DROP}, {1, 2000, none, null},
                {3, 3, none, c.getMediumCooldown()}, {3, 2, none, 30000L}, {3, 0, none, 600000L}, {3, 1, none, DROP},
                {2, 3, none, c.getLongCooldown()}, {2, 2, none, 30000L}, {2, 0, none, 600000L}, {2, 1, none, DROP},
                {5, 1, MoPubErrorCode.NO_FILL.toString(), 11000L},
                {5, -1, NativeErrorCode.EMPTY_AD_RESPONSE.toString(), 30000L},
                {5, 3, MoPubErrorCode.UNSPECIFIED.toString(), 30000L},
                {5, 2, MoPubErrorCode.NO_CONNECTION.toString(), 120000L},
                {5, -1, NativeErrorCode.CONNECTION_ERROR.toString(), 120000L}, {5, -2000, none, null},
                {4, -1, none, 10000L}};
        // Each row's item is added to this pool first, so a drop can be seen as its absence.
        AdPool pool = new AdPool(RuntimeEnvironment.getApplication(), 2);
        AdCache cache = new AdCache(new HashMap<>());
        cache.setPool(pool);
        // Read once, and every expected cooldown is this time plus its duration, so nothing in the
        // loop may advance the clock.
        long now = ShadowSystem.currentTimeMillis();
        for (int i = 0; i < table.length; i++) {
            Object[] row = table[i];
            // Each row gets a unique placement, and the ad type cycles 1 through 7 by row index;
            // row 8 gets type 2.
            AdItem item = new AdItem("p" + i, (int) row[0], 1 + i % 7);
            pool.add(item);
            cache.onError(holder(item), (String) row[2], (int) row[1]);
            Long expected = (Long) row[3];
            // The assertion message carries the platform label, code and text, so a failing row
            // can be identified.
            String name = Logger.getPlatformLabel(item.getPlatform()) + " " + row[1] + " " + row[2];
            // DROP and null both expect no cooldown entry; otherwise the entry is the absolute
            // time now plus the duration, so code 1001 on platform 1 gives now + 30000.
            assertEquals(name, expected == null || expected == DROP ? null : now + expected, cache.getCooldowns().get(item.getPlacementId()));
            // Only DROP expects the item to be gone from its type's list; every other row keeps
            // it.
            assertEquals(name, expected == null || expected != DROP, pool.getAdsByType(item.getAdType()).contains(item));
        }
    }

    @Test
    public void cooldownExpires() {
        AdCache cache = new AdCache(new HashMap<>());
        AdItem item = new AdItem("p", 1, 1);
        // Code 1001 on platform 1 gives a 30000 ms cooldown, so it still holds at 29999 ms and
        // ends at exactly 30000, after which the entry is gone from the map.
        cache.onError(holder(item), "", 1001);
        idle(29_999);
        assertTrue(cache.isInCooldown(item));
        idle(1);
        assertFalse(cache.isInCooldown(item));
        assertTrue(cache.getCooldowns().isEmpty());
    }
}
