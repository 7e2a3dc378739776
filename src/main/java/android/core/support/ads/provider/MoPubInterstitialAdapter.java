/*
 * Loads a MoPub interstitial on the current activity and passes load, failure, show, click and
 * dismiss events to the AdCallback with the shared holder. A static map, shared by every instance,
 * stores for each placement id the time of its last request, load or show. A new load for that
 * placement is refused while the stored time is under two minutes old. Failures and dismissals
 * remove the entry, so the throttle stays active only for pending requests and for ads that were
 * loaded or shown and not yet dismissed.
 */
package android.core.support.ads.provider;

import android.app.Activity;
import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.wrapper.MoPubInterstitialHolder;
import android.core.support.ads.config.ActivityTracker;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import com.smart.translate.StringDecoder;

import java.util.HashMap;

public class MoPubInterstitialAdapter extends AdAdapterBase<MoPubInterstitialHolder> {

    /**
     * Maps each placement id to the System.currentTimeMillis() value of its last request, load or
     * show. The map is static, so it spans all adapter instances.
     */
    private static HashMap<String, Long> loadTimes = new HashMap<>();

    public MoPubInterstitialAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {
        final Activity currentActivity = ActivityTracker.getCurrentActivity();
        // No interstitial can be built without a tracked activity, so the load fails at once with
        // MoPub's UNSPECIFIED code.
        if (currentActivity == null) {
            callback.onError(holder, StringDecoder.decode(""), MoPubErrorCode.UNSPECIFIED.getIntCode());
            return;
        }
        final String placementId = adItem.getPlacementId();
        // Refuse a new load while the last request for this placement is less than two minutes old
        if (loadTimes.containsKey(placementId)) {
            // Example: a request at t=0 blocks loads until t=120000 ms. A call at t=90000 fails
            // with -2000, while a call at t=130000 drops the stale entry and goes ahead.
            if (loadTimes.get(placementId) + 120 * 1000 > System.currentTimeMillis()) {
                holder.setAd(new MoPubInterstitial(currentActivity, ""));
                callback.onError(holder, StringDecoder.decode(""), -2000);
                return;
            }else {
                loadTimes.remove(placementId);
            }
        }
        MoPubInterstitial interstitial = new MoPubInterstitial(currentActivity, adItem.getPlacementId());
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                loadTimes.put(placementId, System.currentTimeMillis());
                holder.setAd(moPubInterstitial);
                callback.onLoaded(holder);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                loadTimes.remove(placementId);
                holder.setAd(moPubInterstitial);
                callback.onError(holder, moPubErrorCode.toString(), moPubErrorCode.getIntCode());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                // Showing the ad restarts the two-minute window from the time it is displayed.
                loadTimes.put(placementId, System.currentTimeMillis());
                callback.onImpression(holder);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                callback.onClicked(holder);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                loadTimes.remove(placementId);
                callback.onClosed(holder);
            }
        });
        // The time is recorded before load(), so a second call for the same placement while the
        // request is running is throttled.
        loadTimes.put(placementId, System.currentTimeMillis());
        interstitial.load();
    }

    @Override
    protected MoPubInterstitialHolder createHolder(AdItem adItem) {
        return new MoPubInterstitialHolder(adItem);
    }
}
