/*
 * Holds a banner view that is shown as it is, so createView returns the banner itself. Destroy
 * detaches it before destroying and dropping it, so a repeated destroy skips the SDK call.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.ViewAdHolder;
import android.view.View;

import com.mopub.mobileads.MoPubView;

public class MoPubBannerHolder extends ViewAdHolder<MoPubView> {

    public MoPubBannerHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected View createView(MoPubView content) {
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
