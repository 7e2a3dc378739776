/*
 * Renders a native ad's title into the shared ad_native layout.
 */
package android.core.support.ads.wrapper;

import android.core.support.ads.AdItem;
import android.core.support.ads.R;
import android.core.support.ads.holder.ViewAdHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mopub.nativeads.NativeAd;

public class MoPubNativeHolder extends ViewAdHolder<NativeAd> {

    public MoPubNativeHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected View createView(NativeAd content) {
        // container must be set before this runs; the inflated view is kept in view and returned.
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.ad_native, container, false);
        ((TextView) view.findViewById(R.id.ad_headline)).setText(content.getTitle());
        return view;
    }

    @Override
    protected void doDestroy() {
        detach();
        // Unlike the other native holders, only the reference is dropped; no destroy call is made
        // on the ad.
        content = null;
    }
}
