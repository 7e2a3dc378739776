// Stand-in for the Google Mobile Ads SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            // Builds an empty request; the real builder carries settings such as keywords.
            return new AdRequest();
        }
    }
}
