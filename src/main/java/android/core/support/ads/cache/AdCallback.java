/*
 * Adapts the holder-level callback to two simple hooks for screens: an impression becomes
 * onAdShown and a close becomes onAdClosed. Errors, clicks and loads are ignored, so subclasses
 * override only the hooks they need.
 */
package android.core.support.ads.cache;

import android.core.support.ads.holder.AdHolder;

/**
 * What a screen hears of the full-screen ad it asked for: onAdShown at its impression, onAdClosed
 * when it closes, or onAdClosed(null) when no ad came. Set as the shown holder's listener, it hears
 * AdCache's onImpression and onClosed.
 */
public abstract class AdCallback implements android.core.support.ads.holder.AdCallback {

    public void onAdShown(AdHolder ad) {
    }

    public void onAdClosed(AdHolder ad) {
    }

    @Override
    public void onImpression(AdHolder ad) {
        onAdShown(ad);
    }

    @Override
    public void onClosed(AdHolder ad) {
        onAdClosed(ad);
    }

    @Override
    public void onError(AdHolder ad, String error, int errorCode) {
    }

    @Override
    public void onClicked(AdHolder ad) {
    }

    @Override
    public void onLoaded(AdHolder ad) {
    }
}
