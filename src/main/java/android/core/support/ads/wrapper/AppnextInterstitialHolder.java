/*
 * Wraps an interstitial so the holder's show and destroy hooks call through to it.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdHolder;

import com.appnext.ads.interstitial.Interstitial;

public class AppnextInterstitialHolder extends AdHolder<Interstitial> {

    public AppnextInterstitialHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected boolean doShow() {
        // Returns false instead of showing when nothing is stored or the ad has not finished
        // loading.
        if (content == null || !content.isAdLoaded()) {
            return false;
        }
        content.showAd();
        return true;
    }

    @Override
    protected void doDestroy() {
        if (content != null) {
            content.destroy();
            // Clearing content makes a second destroy do nothing and makes any later doShow return
            // false.
            content = null;
        }
    }
}
