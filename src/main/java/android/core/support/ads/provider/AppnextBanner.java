/*
 * Loads an Appnext banner for one placement at the size from getBannerSize and reports its events
 * to the callback. The listener puts the banner view in the holder on both load and error before
 * calling back. Impressions and clicks are passed straight through. Appnext errors carry only a
 * message, so a fixed code of -1 goes with them.
 */
package android.core.support.ads.provider;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.holders.AppnextBannerHolder;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class AppnextBanner extends AdAdapterBase<AppnextBannerHolder> {

    public AppnextBanner(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {
        // A new view is built on every load, so a reload never reuses an earlier banner.
        final BannerView bannerView = new BannerView(context);

        bannerView.setPlacementId(adItem.getPlacementId());

        BannerSize bannerSize = getBannerSize();
        bannerView.setBannerSize(bannerSize);
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onAdLoaded(String bannerId, AppnextAdCreativeType creativeType) {
                // The base listener is called first, then the view is stored and success reported.
                super.onAdLoaded(bannerId, creativeType);

                holder.setAd(bannerView);
                callback.onLoaded(holder);
            }

            @Override
            public void adImpression() {
                callback.onImpression(holder);
            }

            @Override
            public void onAdClicked() {
                callback.onClicked(holder);
            }

            @Override
            public void onError(AppnextError appnextError) {
                // The view is stored on error too, so the callback gets a holder with the ad set.
                holder.setAd(bannerView);
                // The Appnext error has no numeric code here, so -1 is passed in its place.
                callback.onError(holder, appnextError.getErrorMessage(), -1);
            }
        });
        // Load the ad with a new ad request object.
        bannerView.loadAd(new BannerAdRequest());
    }

    /**
     * Size of the banner to load.
     */
    protected BannerSize getBannerSize() {
        // Standard banner size by default; subclasses can override this hook to change it.
        return BannerSize.BANNER;
    }

    @Override
    protected AppnextBannerHolder createHolder(AdItem adItem) {
        return new AppnextBannerHolder(adItem);
    }
}
