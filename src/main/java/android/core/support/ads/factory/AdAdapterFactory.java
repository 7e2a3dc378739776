/*
 * Builds the provider adapter for an ad item from two integer fields. createAdapter validates the
 * item, then switches on its platform to choose one provider method, and that method switches on
 * the ad type to pick the concrete adapter class. Every path without a match returns null, so
 * callers must handle a null result. Platform 1 maps to Facebook adapters, 2 and 3 to two AdMob
 * variants, 4 to Appnext and 5 to MoPub.
 */
package android.core.support.ads.factory;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.config.Logger;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.provider.AdMobBanner;
import android.core.support.ads.provider.AdMobInterstitial;
import android.core.support.ads.provider.AdMobMediumRectangleBanner;
import android.core.support.ads.provider.AdMobNativeAd;
import android.core.support.ads.provider.AdMobNativeAdCopy;
import android.core.support.ads.provider.AdMobNativeAdFourth;
import android.core.support.ads.provider.AdMobNativeAdSecond;
import android.core.support.ads.provider.AdMobNativeAdThird;
import android.core.support.ads.provider.AdMobPublisherBanner;
import android.core.support.ads.provider.AdMobPublisherInterstitial;
import android.core.support.ads.provider.AppnextBanner;
import android.core.support.ads.provider.AppnextInterstitialAdapter;
import android.core.support.ads.provider.AppnextMediumRectangleAdapter;
import android.core.support.ads.provider.AppnextNativeAdapter;
import android.core.support.ads.provider.AppnextStaticNativeAdapter;
import android.core.support.ads.provider.FacebookBannerAdapter;
import android.core.support.ads.provider.FacebookInterstitialAdapter;
import android.core.support.ads.provider.FacebookNativeAdLoader;
import android.core.support.ads.provider.FacebookNativeAdapter;
import android.core.support.ads.provider.FacebookNativeBannerAdapter;
import android.core.support.ads.provider.FacebookRectangleBannerAdapter;
import android.core.support.ads.provider.MoPubBannerAdapter;
import android.core.support.ads.provider.MoPubInterstitialAdapter;
import android.core.support.ads.provider.MoPubNativeAdLoader;
import android.core.support.ads.provider.MoPubNativeBannerLoader;
import android.core.support.ads.provider.MoPubRewardedVideo;
import android.core.support.ads.provider.MoPubTallBannerAdapter;
import android.text.TextUtils;

import com.smart.translate.StringDecoder;

public class AdAdapterFactory {

    /**
     * Covers types 1 to 5; any other type, including 6 and 7, returns null.
     */
    private static AdAdapterBase createAdMobAdapter(Context context, AdItem adInfo) {
        switch (adInfo.getAdType()) {
            case 1:
                return new AdMobBanner(context, adInfo);
            case 2:
                return new AdMobNativeAd(context, adInfo);
            case 3:
                return new AdMobNativeAdSecond(context, adInfo);
            case 4:
                return new AdMobNativeAdCopy(context, adInfo);
            case 5:
                return new AdMobInterstitial(context, adInfo);
        }
        return null;
    }

    /**
     * Accepts the same type range as createAdMobAdapter but returns a different adapter for each
     * type; for example, type 3 gives a medium-rectangle banner here but AdMobNativeAdSecond
     * there.
     */
    private static AdAdapterBase createAdMobPublisherAdapter(Context context, AdItem adInfo) {
        switch (adInfo.getAdType()) {
            case 1:
                return new AdMobPublisherBanner(context, adInfo);
            case 2:
                return new AdMobNativeAdThird(context, adInfo);
            case 3:
                return new AdMobMediumRectangleBanner(context, adInfo);
            case 4:
                return new AdMobNativeAdFourth(context, adInfo);
            case 5:
                return new AdMobPublisherInterstitial(context, adInfo);
        }
        return null;
    }

    /**
     * Platform 6 passes validation in createAdapter but always yields null here.
     */
    private static AdAdapterBase createKind6Adapter(Context context, AdItem adInfo) {
        return null;
    }

    /**
     * MoPub is the only provider with a type 6 branch: platform 5 with type 6 builds
     * MoPubRewardedVideo, while platform 1 with type 6 returns null.
     */
    private static AdAdapterBase createMoPubAdapter(Context context, AdItem adInfo) {
        switch (adInfo.getAdType()) {
            case 1:
                return new MoPubBannerAdapter(context, adInfo);
            case 2:
                return new MoPubNativeBannerLoader(context, adInfo);
            case 3:
                return new MoPubTallBannerAdapter(context, adInfo);
            case 4:
                return new MoPubNativeAdLoader(context, adInfo);
            case 5:
                return new MoPubInterstitialAdapter(context, adInfo);
            case 6:
                return new MoPubRewardedVideo(context, adInfo);
        }
        return null;
    }

    /**
     * Covers types 1 to 5; other types return null.
     */
    private static AdAdapterBase createAppnextAdapter(Context context, AdItem adInfo) {
        switch (adInfo.getAdType()) {
            case 1:
                return new AppnextBanner(context, adInfo);
            case 2:
                return new AppnextStaticNativeAdapter(context, adInfo);
            case 3:
                return new AppnextMediumRectangleAdapter(context, adInfo);
            case 4:
                return new AppnextNativeAdapter(context, adInfo);
            case 5:
                return new AppnextInterstitialAdapter(context, adInfo);
        }
        return null;
    }

    /**
     * Has no type 6 branch and is the only provider with a type 7 branch, which builds
     * FacebookNativeAdapter.
     */
    private static AdAdapterBase createFacebookAdapter(Context context, AdItem adInfo) {
        switch (adInfo.getAdType()) {
            case 1:
                return new FacebookBannerAdapter(context, adInfo);
            case 2:
                return new FacebookNativeBannerAdapter(context, adInfo);
            case 3:
                return new FacebookRectangleBannerAdapter(context, adInfo);
            case 4:
                return new FacebookNativeAdLoader(context, adInfo);
            case 5:
                return new FacebookInterstitialAdapter(context, adInfo);
            case 7:
                return new FacebookNativeAdapter(context, adInfo);
        }
        return null;
    }

    // getPlatform() picks the factory method, getAdType() the adapter within it.
    public static AdAdapterBase createAdapter(Context context, AdItem adInfo) {
        AdAdapterBase adLoader = null;
        // Rejects a null item, an empty placement id, or a type or platform of 0 before any
        // dispatch. Both cases return null, but only a non-null rejected item is logged.
        if (adInfo == null
                || TextUtils.isEmpty(adInfo.getPlacementId())
                || adInfo.getAdType() == 0 || adInfo.getPlatform() == 0) {
            if (adInfo != null) {
                Logger.debug(StringDecoder.decode("")
                        + adInfo.toString());
            }
            return null;
        }

        // A platform outside 1 to 6 matches no case, so adLoader stays null.
        switch (adInfo.getPlatform()) {
            case 1:
                adLoader = createFacebookAdapter(context, adInfo);
                break;
            case 2:
                adLoader = createAdMobPublisherAdapter(context, adInfo);
                break;
            case 3:
                adLoader = createAdMobAdapter(context, adInfo);
                break;
            case 4:
                adLoader = createAppnextAdapter(context, adInfo);
                break;
            case 5:
                adLoader = createMoPubAdapter(context, adInfo);
                break;
            case 6:
                adLoader = createKind6Adapter(context, adInfo);
                break;
        }
        return adLoader;
    }
}
