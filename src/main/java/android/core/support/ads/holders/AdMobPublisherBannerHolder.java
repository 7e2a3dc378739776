/*
 * Behaves exactly as AdMobBannerHolder; only the class is different.
 */
package android.core.support.ads.holders;

import android.core.support.ads.AdItem;

public class AdMobPublisherBannerHolder extends AdMobBannerHolder {

    public AdMobPublisherBannerHolder(AdItem adItem) {
        super(adItem);
    }
}
