/*
 * Exercises the ad library end to end under Robolectric through AdManager's singleton. The tests
 * check that loading fills the slots, that shows reach callbacks, that shown ads end stale, and
 * that timeouts close with no ad. Each test reaches the cache through reflection via adsCache's
 * adCache field and calls idle to let loads and callbacks finish. Because AdManager is shared,
 * start resets static state that would otherwise carry from one test to the next.
 */
package android.core.support.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.core.support.ads.cache.AdCache;
import android.core.support.ads.holder.AdHolder;
import android.core.support.ads.provider.MoPubRewardedVideo;
import android.core.support.ads.view.IntAdTip;
import android.core.support.ads.view.NativeView;
import android.core.support.ads.wrapper.FacebookNativeHolder;
import android.net.ConnectivityManager;
import android.view.ViewRootImpl;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static android.core.support.ads.AdTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// The ad library through the app's Application (init with the shipped config) and the SDK stand-ins
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * AdManager is a singleton, so every test works on the same instance.
     */
    private final AdManager ads = AdManager.getInstance();
    private final Calls calls = new Calls();
    private Activity activity;

    // Statics as in a fresh process: no MoPub rewarded load yet, MoPub's init not yet answered
    @Before
    public void start() throws Exception {
        ((Map<?, ?>) field(MoPubRewardedVideo.class, "loadTimestamps").get(null)).clear();
        field(AdSdk.class, "mopubInitialized").set(null, false);
    }

    private Activity activity() {
        // Builds a fully set up activity and also keeps it in the field, for tests that use it
        // again later.
        return activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AdCache cache() throws Exception {
        // Reads the private adCache field from whatever class adsCache has.
        return (AdCache) field(ads.adsCache.getClass(), "adCache").get(ads.adsCache);
    }

    private List<AdHolder> cached(int... slots) throws Exception {
        List<AdHolder> all = new ArrayList<>();
        // Collects the cached holders of each listed slot in turn; a slot listed twice is added
        // twice.
        for (int slot : slots) all.addAll(cache().getAdsOfType(slot));
        return all;
    }

    @Test
    public void loadAdsCachesAnAdInEverySlot() throws Exception {
        ads.loadAds();
        // The test relies on every load finishing within one simulated second.
        idle(1000);
        // Slots 1 through 7 must each hold at least one ad; the message names the slot that
        // failed.
        for (int slot = 1; slot <= 7; slot++) assertFalse("slot " + slot, cached(slot).isEmpty());
    }

    @Test
    public void rewardedAdIsShownClosedAndReleased() throws Exception {
        ads.loadAds();
        idle(1000);
        // Snapshot of the rewarded-slot ads before showing; after the ones still cached are
        // removed, what remains is the ad that was taken.
        List<AdHolder> gone = cached(5, 6, 7);
        ads.showRewardedAd(activity());
        idle(1000);
        gone.removeAll(cached(5, 6, 7));
        // Exactly one ad must leave the cache, and it must be marked both shown and stale.
        assertEquals(1, gone.size());
        assertTrue(gone.get(0).isShown());
        assertTrue(gone.get(0).isStale());
    }

    @Test
    public void callbackHearsShownThenClosedOrClosedAtOnceWithoutAd() throws Exception {
        // Before any load there is nothing to show, so the callback hears closed with a null
        // holder immediately, with no idle needed.
        ads.showAdWithCallback(activity(), calls);
        assertEquals(Arrays.asList("closed", null), calls.log);
        calls.log.clear();
        ads.loadAds();
        idle(1000);
        ads.showAdWithCallback(activity, calls);
        idle(1000);
        // The holder is taken from the log entry after shown, so the expected order is checked
        // against that same object.
        AdHolder ad = (AdHolder) calls.log.get(1);
        assertEquals(Arrays.asList("shown", ad, "closed", ad), calls.log);
        assertTrue(ad.isStale());
    }

    @Test
    public void timeoutWithoutAnyLoadGivesClosedNull() {
        // With no active network the test expects no load to start, so only the timeout can end
        // the wait.
        shadowOf((ConnectivityManager) activity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ads.showAdWithTimeout(activity, 3000, calls);
        // Nothing is heard at 2999 ms; one more millisecond reaches 3000, and closed arrives with
        // null.
        idle(2999);
        assertTrue(calls.log.isEmpty());
        idle(1);
        assertEquals(Arrays.asList("closed", null), calls.log);
    }

    @Test
    public void viewAdOpensIntAdTipWhoseCloseReachesTheCaller() {
        // Only slot 7 is requested, and the test expects the ad shown from it to be a
        // FacebookNativeHolder opened through IntAdTip.
        ads.getLoader().requestFirst(7);
        idle(1000);
        ads.showAdWithCallback(activity(), calls);
        AdHolder ad = (AdHolder) calls.log.get(1);
        assertTrue(ad instanceof FacebookNativeHolder);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntAdTip.class.getName(), intent.getComponent().getClassName());
        ActivityController<IntAdTip> tip = Robolectric.buildActivity(IntAdTip.class, intent).setup();
        idle(1000);
        // Clicking does not yet close: the log still holds only shown and the holder until the tip
        // activity is destroyed.
        tip.get().onClick(null);
        assertEquals(2, calls.log.size());
        tip.pause().stop().destroy();
        // closed reaches the caller only after destroy and a short idle.
        idle(100);
        assertEquals(Arrays.asList("shown", ad, "closed", ad), calls.log);
        assertTrue(ad.isStale());
    }

    @Test
    public void nativeViewShowsANativeAdAfterItsLoadDelay() {
        ads.loadAds();
        idle(1000);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        NativeView view = new NativeView(screen.get(), null);
        screen.get().setContentView(view);
        screen.start().resume().visible();
        ((ViewRootImpl) view.getViewRootImpl()).dispatchAppVisibility(true);
        assertEquals(0, view.getChildCount());
        // Past loadDelay plus 100 ms, the ad_native layout must be attached with the headline the
        // SDK's native ad gives for the facebook-native placement.
        idle(view.loadDelay + 100);
        TextView text = view.findViewById(R.id.ad_headline);
        assertEquals(new com.facebook.ads.NativeAd(view.getContext(), "facebook-native").getAdHeadline(), text.getText().toString());
    }
}
