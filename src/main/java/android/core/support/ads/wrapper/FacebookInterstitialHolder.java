/*
 * Wraps an interstitial and passes its show result through as doShow's result, keeping a public
 * clicked flag alongside it.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdHolder;

import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialHolder extends AdHolder<InterstitialAd> {
    /**
     * Set by FacebookInterstitialAdapter when the ad is clicked.
     */
    public boolean clicked;

    public FacebookInterstitialHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected boolean doShow() {
        // False when nothing is stored; otherwise whatever the ad's own show reports.
        return content != null && content.show();
    }

    @Override
    protected void doDestroy() {
        if (content != null) {
            content.destroy();
            // Nulling after destroy makes any later doShow return false and makes a repeated
            // destroy do nothing.
            content = null;
        }
    }
}
