/*
 * Reuses the banner adapter's loading flow and overrides only getAdSize, so the AdView is
 * requested at RECTANGLE_HEIGHT_250 instead of BANNER_HEIGHT_50.
 */
package android.core.support.ads.provider;

import android.content.Context;

import android.core.support.ads.AdItem;

import com.facebook.ads.AdSize;

public class FacebookRectangleBannerAdapter extends FacebookBannerAdapter {

    public FacebookRectangleBannerAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected AdSize getAdSize() {
        return AdSize.RECTANGLE_HEIGHT_250;
    }
}
