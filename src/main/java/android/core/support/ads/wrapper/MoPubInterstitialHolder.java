/*
 * Wraps an interstitial. doShow returns false when nothing is stored and otherwise the ad's own
 * show result; destroy releases the ad once and then clears it.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdHolder;

import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialHolder extends AdHolder<MoPubInterstitial> {

    public MoPubInterstitialHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected boolean doShow() {
        return content != null && content.show();
    }

    @Override
    protected void doDestroy() {
        if (content != null) {
            content.destroy();
            content = null;
        }
    }
}
