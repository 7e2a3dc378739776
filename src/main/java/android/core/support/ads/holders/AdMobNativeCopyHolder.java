/*
 * The same AdMob native holder as its parent, under a separate class with no behaviour of its own.
 */
package android.core.support.ads.holders;

import android.core.support.ads.AdItem;

public class AdMobNativeCopyHolder extends AdMobNativeHolder {

    public AdMobNativeCopyHolder(AdItem adItem) {
        super(adItem);
    }
}
