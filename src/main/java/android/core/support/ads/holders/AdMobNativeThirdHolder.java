/*
 * An AdMobNativeHolder subtype with identical behaviour, kept as a class of its own.
 */
package android.core.support.ads.holders;

import android.core.support.ads.AdItem;

public class AdMobNativeThirdHolder extends AdMobNativeHolder {

    public AdMobNativeThirdHolder(AdItem adItem) {
        super(adItem);
    }
}
