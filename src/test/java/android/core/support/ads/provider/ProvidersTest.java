/*
 * Loads each network's adapter kinds through AdAdapterFactory under Robolectric and lets idle from
 * AdTests advance the clock until load callbacks run. It then shows the resulting holders and
 * checks listener events, AdDatabase records and analytics log lines. Loaded holders land either
 * in an AdCache passed to startLoad or in an AdTests.Calls recorder that logs events in order.
 * Some tests read private SDK fields by reflection to fire callbacks directly.
 */
package android.core.support.ads.provider;

import android.app.Activity;
import android.core.support.ads.AdItem;
import android.core.support.ads.AdTests.Calls;
import android.core.support.ads.R;
import android.core.support.ads.cache.AdCache;
import android.core.support.ads.config.AdDatabase;
import android.core.support.ads.factory.AdAdapterFactory;
import android.core.support.ads.holder.AdHolder;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.ViewAdHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;

import java.util.Arrays;
import java.util.HashMap;

import static android.core.support.ads.AdTests.field;
import static android.core.support.ads.AdTests.idle;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    // Each network's banner (1), native (4), full-screen (5, MoPub 6; closed: time recorded) via factory and AdCache
    @Test
    public void eachKindLoadsAndShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int type = 1; type <= 5; type++) {
            // Slots 1, 4 and 5 are tried for every network, and network 5 also tries its rewarded
            // slot 6.
            for (int slot : type == 5 ? new int[]{1, 4, 5, 6} : new int[]{1, 4, 5}) {
                String id = "kind-" + type + "-" + slot;
                // A new cache for each kind makes get(0) below the ad just loaded.
                AdCache cache = new AdCache(new HashMap<>());
                AdAdapterFactory.createAdapter(activity, new AdItem(id, type, slot)).startLoad(cache);
                idle(100);
                AdHolder ad = cache.getAdsOfType(slot).get(0);
                // View holders are attached to a fresh container, and a successful show adds
                // exactly one child.
                if (ad instanceof ViewAdHolder) {
                    FrameLayout box = new FrameLayout(activity);
                    ((ViewAdHolder) ad).attach(box);
                    assertTrue(id, ad.show());
                    assertEquals(id, 1, box.getChildCount());
                    TextView text = box.findViewById(R.id.ad_headline);
                    // Banners in slot 1 skip the headline check, while other view ads must show
                    // their placement id in the headline.
                    assertTrue(id, slot == 1 || text.getText().toString().contains(id));
                } else {
                    Calls calls = new Calls();
                    ad.setListener(calls);
                    assertTrue(id, ad.show());
                    // idle(0) lets the posted shown and closed callbacks run before the log is
                    // compared.
                    idle(0);
                    assertEquals(id, Arrays.asList("shown", ad, "closed", ad), calls.log);
                    // Only networks 1 and 3 write the close time as the record's timestamp.
                    if (type == 1 || type == 3) assertEquals(id, ShadowSystem.currentTimeMillis(),
                            AdDatabase.getInstance(activity).queryRecord(id).timestamp);
                    assertTrue(id, ad.isStale());
                }
            }
        }
    }

    // A MoPub rewarded load is refused (-2000) within two minutes of the last one, allowed after
    @Test
    public void moPubRewardedTwoMinuteRule() {
        AdItem item = new AdItem("rewarded-rule", 5, 6);
        Calls calls = new Calls();
        // idle(0) runs the first load, so its time is the start of the two-minute window.
        idle(0);
        new MoPubRewardedVideo(RuntimeEnvironment.getApplication(), item).startLoad(calls);
        // At 119999 ms the second load is refused with -2000. At 120000 ms, after one more
        // millisecond, the third is allowed.
        idle(119_999);
        new MoPubRewardedVideo(RuntimeEnvironment.getApplication(), item).startLoad(calls);
        idle(1);
        new MoPubRewardedVideo(RuntimeEnvironment.getApplication(), item).startLoad(calls);
        idle(0);
        assertEquals(Arrays.asList("loaded", -2000, "loaded"), calls.log);
    }

    private static long failuresLogged() {
        // Tests compare this count before and after an action, because earlier tests may already
        // have logged failures under the same tag.
        return ShadowLog.getLogsForTag("AnalyticsTracker").stream().filter(l -> l.msg.startsWith("event ad_failure")).count();
    }

    // A view ad shown into a full container keeps only the newest two children; a failure is logged only when a show fails
    @Test
    public void viewAdShowKeepsNewestChildrenAndLogsOnlyFailures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCache cache = new AdCache(new HashMap<>());
        // Network 3, slot 1 is a view banner, so the cast below holds.
        AdAdapterFactory.createAdapter(activity, new AdItem("trim", 3, 1)).startLoad(cache);
        idle(100);
        ViewAdHolder ad = (ViewAdHolder) cache.getAdsOfType(1).get(0);
        FrameLayout box = new FrameLayout(activity);
        View newest = new View(activity);
        box.addView(new View(activity));
        box.addView(new View(activity));
        // The container gets three children, with the newest added last.
        box.addView(newest);
        ad.attach(box);
        long failures = failuresLogged();
        assertTrue(ad.show());
        // Two children remain after the show, and the newest existing child moves to index 0.
        assertEquals(2, box.getChildCount());
        assertSame(newest, box.getChildAt(0));
        // A successful show logs no failure.
        assertEquals(failures, failuresLogged());
        ad.destroy();
        // After destroy, show returns false and exactly one failure is logged.
        assertFalse(ad.show());
        assertEquals(failures + 1, failuresLogged());
    }

    // Two MoPub rewarded units loaded one after the other each hear their own load
    @Test
    public void moPubRewardedUnitsHearTheirOwnEvents() {
        Calls first = new Calls(), second = new Calls();
        new MoPubRewardedVideo(RuntimeEnvironment.getApplication(), new AdItem("unit-1", 5, 6)).startLoad(first);
        // Both loads start before any idling, and different ids keep the second out of the first's
        // two-minute window.
        new MoPubRewardedVideo(RuntimeEnvironment.getApplication(), new AdItem("unit-2", 5, 6)).startLoad(second);
        idle(0);
        assertEquals(Arrays.asList("loaded"), first.log);
        assertEquals(Arrays.asList("loaded"), second.log);
    }

    // An Appnext error after the load is reported once, as a show failure; Facebook interstitial closes are counted
    @Test
    public void interstitialErrorsAndClosesAreReportedOnce() throws Exception {
        Calls calls = new Calls();
        AppnextInterstitialAdapter appnext = new AppnextInterstitialAdapter(RuntimeEnvironment.getApplication(), new AdItem("appnext-error", 4, 5));
        appnext.startLoad(calls);
        idle(0);
        AdHolder ad = (AdHolder) field(AdAdapterBase.class, "holder").get(appnext);
        // The holder's private content is the SDK Interstitial, whose stored error listener is
        // called directly below to stand in for a post-load error.
        Interstitial interstitial = (Interstitial) field(AdHolder.class, "content").get(ad);
        ((OnAdError) field(Interstitial.class, "onAdError").get(interstitial)).adError("show failed");
        // The error shows up once, as -2, followed by a close carrying the holder.
        assertEquals(Arrays.asList("loaded", -2, "closed", ad), calls.log);
        for (int i = 0; i < 2; i++) {
            AdCache cache = new AdCache(new HashMap<>());
            // Each pass uses a new adapter and cache but the same key, so both closes add to one
            // record's count.
            new FacebookInterstitialAdapter(RuntimeEnvironment.getApplication(), new AdItem("facebook-count", 1, 5)).startLoad(cache);
            idle(0);
            assertTrue(cache.getAdsOfType(5).get(0).show());
            idle(0);
        }
        assertEquals(2, AdDatabase.getInstance(RuntimeEnvironment.getApplication()).queryRecord("facebook-count").count);
    }
}
