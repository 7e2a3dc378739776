/*
 * Loads a Facebook Audience Network native ad with full media caching and forwards error, load,
 * click and logged-impression events to the AdCallback, passing the shared FacebookNativeHolder
 * each time. On both success and error, the holder stores the Ad returned by the SDK callback,
 * cast to NativeAd.
 */
package android.core.support.ads.provider;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.wrapper.FacebookNativeHolder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import com.smart.translate.StringDecoder;

public class FacebookNativeAdapter extends AdAdapterBase<FacebookNativeHolder> {
    public FacebookNativeAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    public void loadAd(final AdCallback callback) {
        NativeAdBase nativeAd = new NativeAd(context, adItem.getPlacementId());
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                holder.setAd((NativeAd) ad);
                // The SDK's own message and code are passed through unchanged.
                callback.onError(holder, adError.getErrorMessage(), adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A load callback that carries no ad becomes an error with code 0, so onLoaded is
                // reached only with a non-null ad in the holder.
                if (ad == null)
                    callback.onError(holder, StringDecoder.decode(""), 0);
                else {
                    holder.setAd((NativeAd) ad);
                    callback.onLoaded(holder);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                callback.onClicked(holder);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                callback.onImpression(holder);
            }
        }).build());
    }

    @Override
    public FacebookNativeHolder createHolder(AdItem adItem) {
        return new FacebookNativeHolder(adItem);
    }
}
