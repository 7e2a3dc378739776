/*
 * Inherits all of AdMobInterstitialHolder's show and destroy behaviour unchanged.
 */
package android.core.support.ads.holders;

import android.core.support.ads.AdItem;

public class AdMobPublisherInterstitialHolder extends AdMobInterstitialHolder {

    public AdMobPublisherInterstitialHolder(AdItem adItem) {
        super(adItem);
    }
}
