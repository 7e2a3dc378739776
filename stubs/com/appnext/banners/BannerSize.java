// Stand-in for the Appnext ad SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.appnext.banners;

public enum BannerSize {
    BANNER(50),
    MEDIUM_RECTANGLE(250);

    /**
     * Height in dp.
     */
    final int height;

    BannerSize(int height) {
        this.height = height;
    }
}
