/*
 * A second AdMobNativeAd loader type that only passes its constructor arguments on.
 */
package android.core.support.ads.provider;

import android.content.Context;
import android.core.support.ads.AdItem;

public class AdMobNativeAdSecond extends AdMobNativeAd {

    public AdMobNativeAdSecond(Context context, AdItem adItem) {
        super(context, adItem);
    }
}
