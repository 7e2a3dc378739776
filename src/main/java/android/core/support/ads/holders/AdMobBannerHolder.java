/*
 * Wraps a loaded AdMob AdView and uses it directly as the holder's view. destroy detaches it from
 * its container, then destroys the AdView only once, because content is cleared afterwards.
 */
package android.core.support.ads.holders;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.ViewAdHolder;
import android.view.View;

import com.google.android.gms.ads.AdView;

public class AdMobBannerHolder extends ViewAdHolder<AdView> {

    public AdMobBannerHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected View createView(AdView content) {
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
