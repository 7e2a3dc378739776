// Stand-in for the Facebook Audience Network ad SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
