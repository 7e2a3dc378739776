/*
 * Wraps a loaded Appnext BannerView and uses it directly as the displayed view. destroy detaches
 * it, then destroys the banner only once, because content is cleared afterwards.
 */
package android.core.support.ads.holders;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.ViewAdHolder;
import android.view.View;

import com.appnext.banners.BannerView;

public class AppnextBannerHolder extends ViewAdHolder<BannerView> {

    public AppnextBannerHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected View createView(BannerView content) {
        view = content;
        return view;
    }

    @Override
    protected void doDestroy() {
        detach();
        if (content != null) {
            content.destroy();
            content = null;
        }
    }
}
