/*
 * Loads an Appnext interstitial for the item's placement and passes the SDK's load, open, click,
 * close and error callbacks to the AdCallback given to loadAd, with the shared holder each time.
 * The holder receives the Interstitial only when a load or error callback fires. A per-adapter
 * flag records whether a load succeeded, and that flag decides how a later error is reported.
 */
package android.core.support.ads.provider;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.wrapper.AppnextInterstitialHolder;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class AppnextInterstitialAdapter extends AdAdapterBase<AppnextInterstitialHolder> {

    /**
     * Set true after a successful load, so an error that arrives afterwards is reported as a
     * failure of a loaded ad rather than a failed load.
     */
    private boolean loaded = false;

    public AppnextInterstitialAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {
        final Interstitial interstitial = new Interstitial(context, adItem.getPlacementId());
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String ptid, AppnextAdCreativeType appnextAdCreativeType) {
                holder.setAd(interstitial);
                callback.onLoaded(holder);
                loaded = true;
            }
        });
        interstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                callback.onImpression(holder);
            }
        });
        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                callback.onClicked(holder);
            }
        });
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                callback.onClosed(holder);
            }
        });
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                // The holder gets the interstitial even on error, so onError receives a holder
                // that refers to it.
                holder.setAd(interstitial);
                // Code -1 marks a failed load. Code -2 marks an error after a successful load, and
                // that error is followed by onClosed so listeners see the ad's lifecycle end.
                if (!loaded) {
                    callback.onError(holder, s, -1);
                } else {
                    callback.onError(holder, s, -2);
                    callback.onClosed(holder);
                }
            }
        });
        interstitial.loadAd();
    }

    @Override
    protected AppnextInterstitialHolder createHolder(AdItem adItem) {
        return new AppnextInterstitialHolder(adItem);
    }
}
