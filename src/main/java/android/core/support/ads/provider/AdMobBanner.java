/*
 * Loads an AdMob adaptive anchored banner for one placement and reports its lifecycle to the
 * callback passed in by the base adapter. loadAd builds the view, asks getAdSize for a size, and
 * attaches a listener that stores the view in the holder before reporting success or failure. It
 * then starts the request. getAdSize works out the banner width in density-independent units once
 * and keeps it in a static field that every instance shares.
 */
package android.core.support.ads.provider;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.R;
import android.core.support.ads.config.Logger;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.holders.AdMobBannerHolder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.smart.translate.StringDecoder;

public class AdMobBanner extends AdAdapterBase<AdMobBannerHolder> {

    /**
     * A cached ad width
     */
    public static int cachedAdWidth;

    public AdMobBanner(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {

        final AdView adView = new AdView(context);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(adItem.getPlacementId());
        // Create an ad listener to get feedback about the state of the ads
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                callback.onClosed(holder);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The view is stored even on failure, so the callback can still reach and release
                // it through the holder.
                holder.setAd(adView);
                // The error text is built from decoded text, the SDK error domain and the message,
                // and the SDK's numeric code is passed unchanged.
                callback.onError(holder, StringDecoder.decode("") + loadAdError.getDomain() + StringDecoder.decode("") + loadAdError.getMessage(), loadAdError.getCode());
            }

            @Override
            public void onAdLeftApplication() {
                // The SDK reports the user leaving the app after tapping the banner, and this
                // adapter treats that as the click event.
                callback.onClicked(holder);
            }

            @Override
            public void onAdLoaded() {
                holder.setAd(adView);
                callback.onLoaded(holder);
            }
        });
        // create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad
        adView.loadAd(adRequest);
    }

    protected AdSize getAdSize() {
        // The display is only measured while nothing is cached; after that the cached width goes
        // straight to the size lookup.
        if (cachedAdWidth == 0) {
            // Determine the screen width (less decorations) to use for the ad width.
            WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
            // With no window manager the method returns a smart banner without caching anything,
            // so the next call tries to measure again.
            if (windowManager == null) {
                Logger.info(StringDecoder.decode(""), AdSize.SMART_BANNER.toString());
                return AdSize.SMART_BANNER;
            }
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // getDimension returns pixels. The padding is doubled so it is taken off both the left
            // and the right edge.
            float padding = context.getResources().getDimension(R.dimen.ad_conten_padding);
            padding = padding * 2;
            // Pixels are turned into dp and truncated. Example: 1080 px wide, density 2.75, 44 px
            // padding per side gives (1080 - 88) / 2.75 = 360.7, stored as 360.
            cachedAdWidth = (int) ((widthPixels - padding) / density);
        }
        // The SDK picks the banner height for the current orientation from this width.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, cachedAdWidth);
        Logger.info(StringDecoder.decode(""), adSize.toString());
        return adSize;
    }

    @Override
    protected AdMobBannerHolder createHolder(AdItem adItem) {
        return new AdMobBannerHolder(adItem);
    }
}
