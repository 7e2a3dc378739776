/*
 * Reuses the MoPub banner loading flow and changes only the requested size, from MATCH_VIEW to
 * HEIGHT_250, through getMoPubAdSize.
 */
package android.core.support.ads.provider;

import android.content.Context;

import android.core.support.ads.AdItem;

import com.mopub.mobileads.MoPubView;

public class MoPubTallBannerAdapter extends MoPubBannerAdapter {
    public MoPubTallBannerAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected MoPubView.MoPubAdSize getMoPubAdSize() {
        return MoPubView.MoPubAdSize.HEIGHT_250;
    }
}
