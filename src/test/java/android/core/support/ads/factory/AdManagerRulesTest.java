/*
 * Checks the rules AdManager applies when asked to load an ad for a placement. A request that is
 * already pending, over the pool's limit, in cooldown or capped by database records either falls
 * back to the next placement in the pool or starts nothing. Cached holders are handed out unshown
 * first and oldest first. Each test builds a fresh manager over an AdPool and submits adapters
 * whose load never finishes, so requests stay in the private pendingLoads map, which is read by
 * reflection. Time moves only through idle from AdTests, which also supplies field and holder.
 */
package android.core.support.ads.factory;

import android.content.Context;
import android.core.support.ads.AdConfig;
import android.core.support.ads.AdItem;
import android.core.support.ads.AdPool;
import android.core.support.ads.cache.AdCache;
import android.core.support.ads.config.AdConfigRemote;
import android.core.support.ads.config.AdDatabase;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.holder.AdHolder;
import android.core.support.ads.provider.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import static android.core.support.ads.AdTests.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdManagerRulesTest {
    /**
     * All three are in slot 1 but on networks 1, 3 and 2; the exclusion test relies on A being the
     * only network 1 item.
     */
    private static final AdItem A = new AdItem("a", 1, 1), B = new AdItem("b", 3, 1), C = new AdItem("c", 2, 1);
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Gives every inserted record a new key, so rows written in earlier loop passes or tests never
     * match a later item.
     */
    private int next;

    /**
     * Pool order decides which item counts as next when a request falls back. The limit covers
     * pending and cached ads together, as the limit test shows with 2.
     */
    private AdManager manager(int limit, AdItem... items) {
        AdPool pool = new AdPool(app, limit);
        for (AdItem item : items) pool.add(item);
        AdManager m = new AdManager();
        m.setPool(pool);
        return m;
    }

    /**
     * loadAd never calls the callback, so a request made with this adapter stays pending for the
     * rest of the test.
     */
    private AdAdapterBase<AdHolder> silent(AdItem item) {
        return new AdAdapterBase<AdHolder>(app, item) {
            protected void loadAd(AdCallback callback) { }
            protected AdHolder createHolder(AdItem adItem) { return null; }
        };
    }

    @SuppressWarnings("unchecked")
    private Map<AdItem, AdAdapterBase> loading(AdManager m) throws Exception {
        // The map is keyed by placement item and holds the adapter passed to requestAd, which is
        // what assertSame checks against.
        return (Map<AdItem, AdAdapterBase>) field(AdManager.class, "pendingLoads").get(m);
    }

    private void assertLoading(AdManager m, AdItem... items) throws Exception {
        // Compares key sets, so order is ignored and an empty items list asserts that nothing is
        // loading.
        assertEquals(new HashSet<>(Arrays.asList(items)), new HashSet<>(loading(m).keySet()));
    }

    @Test
    public void pendingRequestFallsBackToNextUntilTwoMinutesPass() throws Exception {
        AdManager m = manager(6, A, B);
        m.requestAd(silent(A));
        // A is still pending from the first call, so this second request for A is moved on to B.
        m.requestAd(silent(A));
        assertLoading(m, A, B);
        // After 120000 ms a new request for A replaces the old pending entry for A, rather than
        // going to B again.
        idle(120_000);
        AdAdapterBase<AdHolder> again = silent(A);
        m.requestAd(again);
        assertSame(again, loading(m).get(A));
    }

    @Test
    public void limitOfPendingAndCachedAdsStopsRequests() throws Exception {
        AdManager m = manager(2, A, B, C);
        m.requestAd(silent(A));
        m.requestAd(silent(B));
        // With limit 2 and two loads already pending, the request for C starts nothing.
        m.requestAd(silent(C));
        assertLoading(m, A, B);
        AdManager full = manager(2, A, B, C);
        // Two cached holders fill the same limit of 2, so the later request for A starts no load
        // at all.
        full.addAd(holder(B));
        full.addAd(holder(C));
        full.requestAd(silent(A));
        assertLoading(full);
    }

    @Test
    public void placementInCooldownFallsBackToNext() throws Exception {
        AdManager m = manager(6, A, B);
        ((AdCache) field(AdManager.class, "adCache").get(m)).getCooldowns().put("a", ShadowSystem.currentTimeMillis() + 1);
        // The cooldown for "a" put above ends 1 ms from now, so A is skipped and only B loads.
        m.requestAd(silent(A));
        assertLoading(m, B);
    }

    /**
     * The requests argument is stored in the record's type field, while type only sets the network
     * of the returned item. Every item uses slot 5, the full-screen slot these caps apply to.
     */
    private AdItem record(int type, int status, int requests, int count, long closed) {
        AdDatabase.AdRecord r = new AdDatabase.AdRecord();
        r.key = "cap" + next++;
        r.status = status;
        r.type = requests;
        r.count = count;
        r.timestamp = closed;
        AdDatabase.getInstance(app).insertRecord(r);
        return new AdItem(r.key, type, 5);
    }

    /**
     * Pairs the item with a network 4 fallback. The result is true only when the item's own
     * request started and was not redirected.
     */
    private boolean allowed(AdItem item) throws Exception {
        AdManager m = manager(6, item, new AdItem("next", 4, 5));
        m.requestAd(silent(item));
        return loading(m).containsKey(item);
    }

    // Facebook interstitial (1) and AdMob (3) caps of slot 5 from AdDatabase
    @Test
    public void interstitialCapsFallBackToNext() throws Exception {
        // Runs the same checks for network 1 with interstitial_ keys and network 3 with rewarded_
        // keys.
        for (int type : new int[]{1, 3}) {
            String key = type == 1 ? "interstitial_" : "rewarded_";
            AdConfig.getInstance().setValues(new JSONObject("{" + key + "first_delay: 5000, " + key + "type_limit: 1}"));
            AdConfigRemote c = AdConfigRemote.getInstance();
            long now = ShadowSystem.currentTimeMillis();
            long interval = type == 1 ? c.getInterstitialInterval() : c.getRewardedInterval();
            // An item with no record is refused, and a record is written whose timestamp is now +
            // 5000, the configured first_delay.
            assertFalse(allowed(new AdItem("first" + type, type, 5)));
            assertEquals(now + 5000, AdDatabase.getInstance(app).queryRecord("first" + type).timestamp);
            // One status above the status limit refuses the item, even though the close is a full
            // interval old.
            int clicks = 1 + (type == 1 ? c.getInterstitialStatusLimit() : c.getRewardedStatusLimit());
            assertFalse(allowed(record(type, clicks, 0, 0, now - interval)));
            int shown = type == 1 ? c.getInterstitialCountLimit() : c.getRewardedCountLimit();
            // A count equal to the count limit refuses the item.
            assertFalse(allowed(record(type, 0, 0, shown, now - interval)));
            // A close 1 ms less than a full interval ago still refuses the item.
            assertFalse(allowed(record(type, 0, 0, 0, now - interval + 1)));
            AdItem item = record(type, 0, 0, 0, now - interval);
            // With all caps met the first request starts, and the second request for the same item
            // is refused.
            assertTrue(allowed(item));
            assertFalse(allowed(item));
        }
    }

    @Test
    public void takeAdGivesUnshownOldestFirstAndRequestsAgain() throws Exception {
        AdManager m = manager(6, A, B);
        AdHolder shown = holder(B), older = holder(A), newer = holder(C);
        // The shown holder is added first and is therefore the oldest, so the ordering below shows
        // that unshown holders always win.
        shown.markShown(true);
        m.addAd(shown);
        idle(1000);
        m.addAd(older);
        idle(1000);
        m.addAd(newer);
        // Returns the older unshown holder for slot 1 and starts a new load for its placement A.
        assertSame(older, m.takeAd(1));
        assertLoading(m, A);
        assertSame(newer, m.takeAd(1));
        // The shown holder comes out only after every unshown one, and an empty slot then gives
        // null.
        assertSame(shown, m.takeAd(1));
        assertNull(m.takeAd(1));
    }

    @Test
    public void takeAdExcludingSkipsTheNetwork() {
        AdManager m = manager(6, A, B);
        AdHolder facebook = holder(A), admob = holder(B);
        m.addAd(facebook);
        idle(1000);
        m.addAd(admob);
        // With network 1 excluded, the newer B holder is returned even though A is older, and
        // nothing is left after that.
        assertSame(admob, m.takeAdExcluding(1, 1));
        assertNull(m.takeAdExcluding(1, 1));
        // The excluded holder stays cached, so a plain take still returns it.
        assertSame(facebook, m.takeAd(1));
    }

    // network, slot -> adapter class (null: none)
    @Test
    public void factoryPicksAdapterPerNetworkAndSlot() {
        // Each row holds network, slot and expected class. The null rows cover unsupported slots 6
        // and 7, networks 6 and 7, and zero for either number.
        Object[][] table = {
                {1, 1, FacebookBannerAdapter.class}, {1, 2, FacebookNativeBannerAdapter.class},
                {1, 3, FacebookRectangleBannerAdapter.class}, {1, 4, FacebookNativeAdLoader.class},
                {1, 5, FacebookInterstitialAdapter.class}, {1, 6, null}, {1, 7, FacebookNativeAdapter.class},
                {2, 1, AdMobPublisherBanner.class}, {2, 2, AdMobNativeAdThird.class}, {2, 3, AdMobMediumRectangleBanner.class},
                {2, 4, AdMobNativeAdFourth.class}, {2, 5, AdMobPublisherInterstitial.class}, {2, 6, null},
                {3, 1, AdMobBanner.class}, {3, 2, AdMobNativeAd.class}, {3, 3, AdMobNativeAdSecond.class},
                {3, 4, AdMobNativeAdCopy.class}, {3, 5, AdMobInterstitial.class}, {3, 6, null},
                {4, 1, AppnextBanner.class}, {4, 2, AppnextStaticNativeAdapter.class}, {4, 3, AppnextMediumRectangleAdapter.class},
                {4, 4, AppnextNativeAdapter.class}, {4, 5, AppnextInterstitialAdapter.class}, {4, 7, null},
                {5, 1, MoPubBannerAdapter.class}, {5, 2, MoPubNativeBannerLoader.class}, {5, 3, MoPubTallBannerAdapter.class},
                {5, 4, MoPubNativeAdLoader.class}, {5, 5, MoPubInterstitialAdapter.class}, {5, 6, MoPubRewardedVideo.class},
                {5, 7, null}, {6, 1, null}, {6, 5, null}, {7, 1, null}, {0, 1, null}, {1, 0, null}};
        for (Object[] row : table) {
            AdAdapterBase a = AdAdapterFactory.createAdapter(app, new AdItem("id", (int) row[0], (int) row[1]));
            // The row text is the failure message, so a mismatch names its network and slot.
            assertEquals(Arrays.toString(row), row[2], a == null ? null : a.getClass());
        }
        // An empty id and a null item both make the factory return null.
        assertNull(AdAdapterFactory.createAdapter(app, new AdItem("", 1, 1)));
        assertNull(AdAdapterFactory.createAdapter(app, null));
    }
}
