/*
 * Shows a loaded AdMob interstitial. show returns false when nothing is held or the ad has not
 * finished loading, so AdManager can destroy the holder and tell the caller.
 */
package android.core.support.ads.holders;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdHolder;

import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialHolder extends AdHolder<InterstitialAd> {

    public AdMobInterstitialHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected boolean doShow() {
        if (content == null || !content.isLoaded()) {
            return false;
        }
        content.show();
        return true;
    }

    @Override
    protected void doDestroy() {
        content = null;
    }
}
