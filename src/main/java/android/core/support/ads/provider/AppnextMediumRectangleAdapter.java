/*
 * Supplies the medium-rectangle size through the getBannerSize override; the loading itself is
 * inherited from AppnextBanner.
 */
package android.core.support.ads.provider;

import android.content.Context;

import android.core.support.ads.AdItem;

import com.appnext.banners.BannerSize;

public class AppnextMediumRectangleAdapter extends AppnextBanner {

    public AppnextMediumRectangleAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected BannerSize getBannerSize() {
        return BannerSize.MEDIUM_RECTANGLE;
    }
}
