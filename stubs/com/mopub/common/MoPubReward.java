// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.mopub.common;

/**
 * The reward of a completed rewarded video; the app reads nothing from it.
 */
public final class MoPubReward {

    private MoPubReward() {
    }
}
