/*
 * Loads a Facebook Audience Network native banner ad for the item's placement with all media
 * cached. Error, load, click and logged-impression events go to the AdCallback with the shared
 * holder. The flow matches the native ad adapters, except that the ad is a NativeBannerAd, so each
 * callback's Ad is cast to that type before the holder stores it.
 */
package android.core.support.ads.provider;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.wrapper.FacebookNativeBannerHolder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import com.smart.translate.StringDecoder;

public class FacebookNativeBannerAdapter extends AdAdapterBase<FacebookNativeBannerHolder> {

    public FacebookNativeBannerAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {
        // The ad is created as a NativeBannerAd, and the casts in the listener rely on the SDK
        // returning this same type.
        NativeAdBase nativeBannerAd = new NativeBannerAd(context, adItem.getPlacementId());
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                holder.setAd((NativeBannerAd) ad);
                callback.onError(holder, adError.getErrorMessage(), adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A null ad on load becomes an error with code 0 instead of a load event.
                if (ad == null)
                    callback.onError(holder, StringDecoder.decode(""), 0);
                else {
                    holder.setAd((NativeBannerAd) ad);
                    callback.onLoaded(holder);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                callback.onClicked(holder);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Logged impressions, not media downloads, are what trigger onImpression.
                callback.onImpression(holder);
            }
        }).build());
    }

    @Override
    protected FacebookNativeBannerHolder createHolder(AdItem adItem) {
        return new FacebookNativeBannerHolder(adItem);
    }
}
