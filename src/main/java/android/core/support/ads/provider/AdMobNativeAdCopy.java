/*
 * Loads an AdMob unified native ad for one placement through an AdLoader, with muted-start video,
 * and reports to the callback using its own holder type, AdMobNativeCopyHolder. The loaded ad is
 * stored in the holder by the native-ad listener before onLoaded. The AdListener forwards failure,
 * impression, click and close. On failure nothing is stored, so onError gets the holder unchanged.
 */
package android.core.support.ads.provider;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.holders.AdMobNativeCopyHolder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.smart.translate.StringDecoder;

public class AdMobNativeAdCopy extends AdAdapterBase<AdMobNativeCopyHolder> {

    public AdMobNativeAdCopy(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adItem.getPlacementId());

        // This listener will be called once an ad has finished loading.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                holder.setAd(unifiedNativeAd);
                callback.onLoaded(holder);
            }
        });

        // Video assets of the ad begin playing muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // The options take effect only because they are set on the builder before build().
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The message combines decoded text with the error domain and message, and the
                // numeric code is passed as the SDK gives it.
                callback.onError(holder, StringDecoder.decode("") + loadAdError.getDomain() + StringDecoder.decode("") + loadAdError.getMessage(), loadAdError.getCode());
            }

            @Override
            public void onAdImpression() {
                callback.onImpression(holder);
            }

            @Override
            public void onAdClicked() {
                callback.onClicked(holder);
            }

            @Override
            public void onAdClosed() {
                callback.onClosed(holder);
            }
        }).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        // The request runs on its own, and the outcome comes back only through the two listeners.
        adLoader.loadAd(adRequest);
    }

    @Override
    protected AdMobNativeCopyHolder createHolder(AdItem adItem) {
        return new AdMobNativeCopyHolder(adItem);
    }
}
