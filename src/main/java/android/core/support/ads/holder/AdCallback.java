/*
 * Listener that every ad holder reports through. Each event passes the holder it came from, and
 * errors also carry a message and a code.
 */
package android.core.support.ads.holder;

/**
 * What an ad reports: its load (AdCache caches it), a failure, its impression (AdCache marks it
 * shown), a click and the close of a full-screen ad.
 */
public interface AdCallback {

    void onError(AdHolder ad, String error, int errorCode);

    void onImpression(AdHolder ad);

    void onClicked(AdHolder ad);

    void onLoaded(AdHolder ad);

    void onClosed(AdHolder ad);
}
