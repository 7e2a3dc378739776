/*
 * Loads a publisher interstitial for one placement and forwards its events to the callback. The ad
 * object is put in the holder on both load and failure, so the callback always sees it. Opening
 * counts as the impression. Unlike AdMobInterstitial, no tracker or database work happens on open,
 * click or close, and the callback is the only thing informed.
 */
package android.core.support.ads.provider;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.holders.AdMobPublisherInterstitialHolder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.smart.translate.StringDecoder;

public class AdMobPublisherInterstitial extends AdAdapterBase<AdMobPublisherInterstitialHolder> {

    public AdMobPublisherInterstitial(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {
        final PublisherInterstitialAd publisherInterstitial = new PublisherInterstitialAd(context);
        publisherInterstitial.setAdUnitId(adItem.getPlacementId());
        publisherInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Storing the ad on failure lets the callback reach it through the holder just as
                // on success.
                holder.setAd(publisherInterstitial);
                callback.onError(holder, StringDecoder.decode("") + loadAdError.getDomain() + StringDecoder.decode("") + loadAdError.getMessage(), loadAdError.getCode());
            }

            @Override
            public void onAdOpened() {
                // Showing the interstitial is treated as its impression.
                callback.onImpression(holder);
            }

            @Override
            public void onAdLoaded() {
                holder.setAd(publisherInterstitial);
                // Success is signalled after the ad is in the holder, because the callback reads
                // it from there.
                callback.onLoaded(holder);
            }

            @Override
            public void onAdClicked() {
                callback.onClicked(holder);
            }

            @Override
            public void onAdClosed() {
                callback.onClosed(holder);
            }
        });

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();

        // Start loading the ad
        publisherInterstitial.loadAd(adRequest);
    }

    @Override
    protected AdMobPublisherInterstitialHolder createHolder(AdItem adItem) {
        return new AdMobPublisherInterstitialHolder(adItem);
    }
}
