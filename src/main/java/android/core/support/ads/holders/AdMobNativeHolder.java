/*
 * Renders an AdMob unified native ad by inflating the library's native layout and filling in its
 * headline. destroy detaches the view and drops the reference to the ad.
 */
package android.core.support.ads.holders;

import android.core.support.ads.AdItem;
import android.core.support.ads.R;
import android.core.support.ads.holder.ViewAdHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdMobNativeHolder extends ViewAdHolder<UnifiedNativeAd> {

    public AdMobNativeHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected View createView(UnifiedNativeAd content) {
        // Inflates with the container as parent for layout params but does not attach to it, so
        // the container must already be set when the view is created.
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.ad_native, container, false);
        ((TextView) view.findViewById(R.id.ad_headline)).setText(content.getHeadline());
        return view;
    }

    @Override
    protected void doDestroy() {
        detach();
        content = null;
    }
}
