package android.core.support.ads.view;

import android.content.Context;
import android.core.support.ads.AdManager;
import android.core.support.ads.config.AdConfigRemote;
import android.core.support.ads.config.Logger;
import android.core.support.ads.holder.AdHolder;
import android.core.support.ads.holder.ViewAdHolder;
import android.util.AttributeSet;

import com.smart.translate.StringDecoder;

/**
 * Fills the base view with native ads of type 9 from the cache, rejecting holders that cannot
 * render into a view. Before a new ad replaces the current one, the current ad may be handed back
 * to the loader when remote config enables that for its platform. After a successful show the new
 * ad becomes currentAd, the old one is destroyed, and refreshDelay is recomputed from per-platform
 * remote values.
 */
public class NativeView extends BaseAdView {
    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getAdLayoutViewMinimumHeight() {
        // A taller minimum than the base 80 dp to fit native layouts; loadAd lowers it to 80 dp
        // for ad types other than 3 and 4.
        return dpToPx(getContext(), 220f);
    }

    @Override
    protected int getAdVisiblePercent() {
        // Replaces the base full-visibility rule with a remote percentage.
        return AdConfigRemote.getInstance().getNativeVisiblePercent();
    }

    @Override
    protected boolean loadAd() {
        AdHolder holder = getCachedAd(9);
        if (holder == null) {
            return false;
        }

        // 非ViewHolder广告
        if (!(holder instanceof ViewAdHolder)) {
            // A holder that cannot attach to a view is destroyed and reported as a failed load.
            holder.destroy();
            Logger.info(tag, StringDecoder.decode(""));
            markAdState(4);
            return false;
        }

        //cache current ad
        if (currentAd != null) {
            if (currentAd.getAdInfo().getPlatform() == 2) {
                if (AdConfigRemote.getInstance().isRecycleEnabledForPlatform2()) {
                    if (!currentAd.isExpired()) {
                        AdManager.getInstance().getLoader().addAd(currentAd);
                    } else {
                        Logger.info(tag, StringDecoder.decode("") + currentAd.hashCode() + StringDecoder.decode(""));
                    }
                    holder.markShown(true);
                }
            } else if (currentAd.getAdInfo().getPlatform() == 3) {
                if (AdConfigRemote.getInstance().isRecycleEnabledForPlatform3()) {
                    if (!currentAd.isExpired()) {
                        AdManager.getInstance().getLoader().addAd(currentAd);
                    } else {
                        Logger.info(tag, StringDecoder.decode("") + currentAd.hashCode() + StringDecoder.decode(""));
                    }
                    holder.markShown(true);
                }
            }
        }

        ViewAdHolder vah = (ViewAdHolder) holder;
        if (vah.getAdInfo().getAdType() != 4
                && vah.getAdInfo().getAdType() != 3) {
            setMinimumHeight(dpToPx(getContext(), 80));
        }
        // The holder is attached before show; a failed show destroys it and leaves the previous
        // currentAd in place.
        vah.attach(this);
        boolean shown = vah.show();
        if (shown) {
            if (currentAd != null) {
                // The previous ad is destroyed only after the new one has shown.
                currentAd.destroy();
            }
            currentAd = holder;
            if (holder.getAdInfo().getPlatform() == 2) {
                // Platforms 1 to 3 derive the delay from the current value; any other platform
                // uses the remote default.
                refreshDelay = AdConfigRemote.getInstance().getPlatform2RefreshDelay(refreshDelay);
            } else if (holder.getAdInfo().getPlatform() == 3) {
                refreshDelay = AdConfigRemote.getInstance().getPlatform3RefreshDelay(refreshDelay);
            } else if (holder.getAdInfo().getPlatform() == 1) {
                refreshDelay = AdConfigRemote.getInstance().getPlatform1RefreshDelay(refreshDelay);
            } else {
                refreshDelay = AdConfigRemote.getInstance().getRefreshDelay(AdConfigRemote.getInstance().getDefaultRefreshDelay());
            }
            Logger.info(tag, StringDecoder.decode("") + holder.hashCode());
        } else {
            vah.destroy();
        }
        // Reached on both outcomes, so the cache hears of every attempt that passed the type
        // check.
        markAdState(holder.getAdInfo().getAdType());
        return shown;
    }
}
