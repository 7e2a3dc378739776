package android.core.support.ads.cache;

import android.core.support.ads.holder.AdHolder;

/**
 * What a screen hears of the full-screen ad it asked for: onAdShown at its impression, onAdClosed
 * when it closes, or onAdClosed(null) when no ad came. Set as the shown holder's listener, it hears
 * AdCache's onAdLoaded (impression) and onAdDestroyed (closed).
 */
public abstract class AdCallback implements android.core.support.ads.holder.AdCallback {

    public void onAdShown(AdHolder ad) {
    }

    public void onAdClosed(AdHolder ad) {
    }

    @Override
    public void onAdLoaded(AdHolder ad) {
        onAdShown(ad);
    }

    @Override
    public void onAdDestroyed(AdHolder ad) {
        onAdClosed(ad);
    }

    @Override
    public void onAdFailed(AdHolder ad, String error, int errorCode) {
    }

    @Override
    public void onAdClicked(AdHolder ad) {
    }

    @Override
    public void onAdCompleted(AdHolder ad) {
    }
}
