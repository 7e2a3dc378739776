// Stand-in for the Facebook Audience Network ad SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50),
    RECTANGLE_HEIGHT_250(250);

    /**
     * Height in dp.
     */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
