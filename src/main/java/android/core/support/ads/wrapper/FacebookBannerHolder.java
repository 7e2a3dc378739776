/*
 * Holds a banner that is already a View, so createView returns the banner itself. Destroy detaches
 * it, then destroys and drops it, so a repeated call does nothing further.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.ViewAdHolder;
import android.view.View;

import com.facebook.ads.AdView;

public class FacebookBannerHolder extends ViewAdHolder<AdView> {

    public FacebookBannerHolder(AdItem adItem) {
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
