/*
 * Reuses the publisher banner's loading and event handling, but asks for the fixed medium
 * rectangle size instead of a smart banner.
 */
package android.core.support.ads.provider;

import android.content.Context;
import android.core.support.ads.AdItem;

import com.google.android.gms.ads.AdSize;

public class AdMobMediumRectangleBanner extends AdMobPublisherBanner {

    public AdMobMediumRectangleBanner(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected AdSize getAdSize() {
        return AdSize.MEDIUM_RECTANGLE;
    }
}
