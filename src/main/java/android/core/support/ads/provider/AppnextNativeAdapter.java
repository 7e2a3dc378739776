/*
 * Loads an Appnext native ad for the item's placement with a default NativeAdRequest and forwards
 * load, click and error events to the AdCallback with the shared holder. The holder stores the
 * NativeAd passed into the listener, not the local one created here. Impressions reported by the
 * SDK are dropped, so onImpression is never called from this adapter.
 */
package android.core.support.ads.provider;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.wrapper.AppnextNativeHolder;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;

public class AppnextNativeAdapter extends AdAdapterBase<AppnextNativeHolder> {
    public AppnextNativeAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {
        final NativeAd nativeAd = new NativeAd(context, adItem.getPlacementId());
        nativeAd.setPrivacyPolicyColor(0);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd, AppnextAdCreativeType appnextAdCreativeType) {
                holder.setAd(nativeAd);
                callback.onLoaded(holder);
            }

            @Override
            public void onAdClicked(NativeAd nativeAd) {
                callback.onClicked(holder);
            }

            @Override
            public void adImpression(NativeAd nativeAd) {
            }

            @Override
            public void onError(NativeAd nativeAd, AppnextError appnextError) {
                holder.setAd(nativeAd);
                // Errors use the fixed code -1, the same code the Appnext interstitial uses for a
                // failed load. The holder still receives the ad, so the caller can reach it
                // through onError.
                callback.onError(holder, appnextError.getErrorMessage(), -1);
            }
        });
        nativeAd.loadAd(new NativeAdRequest());
    }

    @Override
    protected AppnextNativeHolder createHolder(AdItem adItem) {
        return new AppnextNativeHolder(adItem);
    }
}
