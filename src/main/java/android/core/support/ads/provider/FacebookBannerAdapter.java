/*
 * Loads a Facebook Audience Network banner AdView for the item's placement and reports error,
 * load, click and logged-impression events to the AdCallback with the shared holder. The banner
 * size comes from getAdSize, which subclasses override to request other sizes while keeping this
 * loading flow.
 */
package android.core.support.ads.provider;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.wrapper.FacebookBannerHolder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import com.smart.translate.StringDecoder;

public class FacebookBannerAdapter extends AdAdapterBase<FacebookBannerHolder> {

    public FacebookBannerAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {
        // The view built here is not kept. The holder receives the Ad passed back to the listener,
        // cast to AdView.
        AdView view = new AdView(context, adItem.getPlacementId(), getAdSize());
        view.loadAd(view.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                holder.setAd((AdView) ad);
                callback.onError(holder, adError.getErrorMessage(), adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A load callback with a null ad is reported as an error with code 0 instead of as
                // a load.
                if (ad == null)
                    callback.onError(holder, StringDecoder.decode(""), 0);
                else {
                    holder.setAd((AdView) ad);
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

    /**
     * Defaults to BANNER_HEIGHT_50; the rectangle adapter overrides this method.
     */
    protected AdSize getAdSize() {
        return AdSize.BANNER_HEIGHT_50;
    }

    @Override
    protected FacebookBannerHolder createHolder(AdItem adItem) {
        return new FacebookBannerHolder(adItem);
    }
}
