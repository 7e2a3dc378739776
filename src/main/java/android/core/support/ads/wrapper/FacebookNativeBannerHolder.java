/*
 * Native-banner ads reuse FacebookNativeAdHolder's layout and teardown unchanged.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.AdItem;

public class FacebookNativeBannerHolder extends FacebookNativeAdHolder {

    public FacebookNativeBannerHolder(AdItem adItem) {
        super(adItem);
    }
}
