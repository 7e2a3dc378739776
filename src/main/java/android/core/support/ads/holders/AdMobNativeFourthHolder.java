/*
 * Adds nothing to AdMobNativeHolder; it inflates and destroys in exactly the same way.
 */
package android.core.support.ads.holders;

import android.core.support.ads.AdItem;

public class AdMobNativeFourthHolder extends AdMobNativeHolder {

    public AdMobNativeFourthHolder(AdItem adItem) {
        super(adItem);
    }
}
