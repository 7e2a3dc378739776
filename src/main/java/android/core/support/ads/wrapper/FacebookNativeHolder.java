/*
 * Native ads reuse FacebookNativeAdHolder's layout and teardown unchanged.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.AdItem;

public class FacebookNativeHolder extends FacebookNativeAdHolder {

    public FacebookNativeHolder(AdItem adItem) {
        super(adItem);
    }
}
