/*
 * Uses AppnextNativeHolder's view and teardown unchanged, under a separate type.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.AdItem;

public class AppnextStaticNativeHolder extends AppnextNativeHolder {

    public AppnextStaticNativeHolder(AdItem adItem) {
        super(adItem);
    }
}
