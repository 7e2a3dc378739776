// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(1),
    NO_CONNECTION(2),
    UNSPECIFIED(3);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
