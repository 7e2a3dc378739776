/*
 * Loads native ads exactly as MoPubNativeAdLoader does, under a separate type with no behavior of
 * its own.
 */
package android.core.support.ads.provider;

import android.content.Context;

import android.core.support.ads.AdItem;

public class MoPubNativeBannerLoader extends MoPubNativeAdLoader {

    public MoPubNativeBannerLoader(Context context, AdItem adItem) {
        super(context, adItem);
    }
}
