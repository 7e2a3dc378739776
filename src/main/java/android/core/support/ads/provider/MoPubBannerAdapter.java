/*
 * Loads a MoPub banner view for the item's placement with auto-refresh off and forwards load,
 * failure and click events to the AdCallback with the shared holder. The view is built on the
 * current activity when ActivityTracker has one, and on the adapter's context otherwise. The size
 * comes from getMoPubAdSize, which the tall banner adapter overrides.
 */
package android.core.support.ads.provider;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.wrapper.MoPubBannerHolder;
import android.core.support.ads.config.ActivityTracker;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerAdapter extends AdAdapterBase<MoPubBannerHolder> {

    public MoPubBannerAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {
        Context currentActivity = ActivityTracker.getCurrentActivity();
        // Falls back to the adapter's context when no activity is tracked, so a banner view can
        // still be created.
        Context mainContext = currentActivity == null ? context : currentActivity;
        MoPubView view = new MoPubView(mainContext);
        // With auto-refresh off, each loadAd call produces a single load rather than repeated
        // refreshes.
        view.setAutorefreshEnabled(false);
        view.setAdSize(getMoPubAdSize());
        view.setAdUnitId(adItem.getPlacementId());
        view.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView moPubView) {
                holder.setAd(moPubView);
                callback.onLoaded(holder);
            }

            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                holder.setAd(moPubView);
                // MoPub's error name and integer code are passed through as the message and code.
                callback.onError(holder, moPubErrorCode.toString(), moPubErrorCode.getIntCode());
            }

            @Override
            public void onBannerClicked(MoPubView moPubView) {
                callback.onClicked(holder);
            }

            @Override
            public void onBannerExpanded(MoPubView moPubView) {
            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {
            }
        });
        view.loadAd();
    }

    protected MoPubView.MoPubAdSize getMoPubAdSize() {
        return MoPubView.MoPubAdSize.MATCH_VIEW;
    }

    @Override
    protected MoPubBannerHolder createHolder(AdItem adItem) {
        return new MoPubBannerHolder(adItem);
    }
}
