/*
 * Loads a banner through the publisher ad view, using the size from getAdSize, which is a smart
 * banner here and can be overridden by subclasses. The listener stores the view in the holder on
 * both load and failure before reporting to the callback, and turns close and leaving the app into
 * close and click events. The request is a plain publisher request with no extra targeting.
 */
package android.core.support.ads.provider;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.holders.AdMobPublisherBannerHolder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.smart.translate.StringDecoder;

public class AdMobPublisherBanner extends AdAdapterBase<AdMobPublisherBannerHolder> {

    public AdMobPublisherBanner(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {
        final PublisherAdView adView = new PublisherAdView(context);
        AdSize adSize = getAdSize();
        // setAdSizes accepts several sizes, but only the single size from getAdSize is offered.
        adView.setAdSizes(adSize);
        adView.setAdUnitId(adItem.getPlacementId());
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                callback.onClosed(holder);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                holder.setAd(adView);
                // The error text is decoded text plus the SDK domain and message, and the numeric
                // code is passed unchanged.
                callback.onError(holder, StringDecoder.decode("") + loadAdError.getDomain() + StringDecoder.decode("") + loadAdError.getMessage(), loadAdError.getCode());
            }

            @Override
            public void onAdLeftApplication() {
                // Leaving the app after a tap is reported as the click.
                callback.onClicked(holder);
            }

            @Override
            public void onAdLoaded() {
                holder.setAd(adView);
                callback.onLoaded(holder);
            }
        });

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The hook used by subclasses to change the size; AdMobMediumRectangleBanner returns a medium
     * rectangle here.
     */
    protected AdSize getAdSize() {
        return AdSize.SMART_BANNER;
    }

    @Override
    protected AdMobPublisherBannerHolder createHolder(AdItem adItem) {
        return new AdMobPublisherBannerHolder(adItem);
    }
}
