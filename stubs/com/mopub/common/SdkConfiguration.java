// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.mopub.common;

public final class SdkConfiguration {

    private SdkConfiguration() {
    }

    public static final class Builder {

        /**
         * The stand-in needs no ad unit to initialise.
         */
        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
