package android.core.support.ads.holder;

/**
 * What a loaded ad reports. AdCache implements the onAd* side; the providers call the SDK-side
 * names, which hand on to it: a load caches the ad (onAdCompleted), an impression marks it shown
 * (onAdLoaded), a close of a full-screen ad destroys it (onAdDestroyed).
 */
public interface AdCallback {

    void onAdFailed(AdHolder ad, String error, int errorCode);

    void onAdLoaded(AdHolder ad);

    void onAdClicked(AdHolder ad);

    void onAdCompleted(AdHolder ad);

    void onAdDestroyed(AdHolder ad);

    default void onLoaded(AdHolder ad) {
        onAdCompleted(ad);
    }

    default void onFailed(AdHolder ad, String error, int errorCode) {
        onAdFailed(ad, error, errorCode);
    }

    default void onError(AdHolder ad, String error, int errorCode) {
        onAdFailed(ad, error, errorCode);
    }

    default void onImpression(AdHolder ad) {
        onAdLoaded(ad);
    }

    default void onClick(AdHolder ad) {
        onAdClicked(ad);
    }

    default void onClicked(AdHolder ad) {
        onAdClicked(ad);
    }

    default void onClosed(AdHolder ad) {
        onAdDestroyed(ad);
    }
}
