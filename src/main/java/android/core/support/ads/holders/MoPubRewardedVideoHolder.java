/*
 * Shows a MoPub rewarded video by its ad unit id through MoPub's static rewarded-video API. Since
 * MoPub keeps the video, destroy only forgets the id.
 */
package android.core.support.ads.holders;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdHolder;

import com.mopub.mobileads.MoPubRewardedVideos;

/**
 * Holds the ad unit id of a loaded MoPub rewarded video.
 */
public class MoPubRewardedVideoHolder extends AdHolder<String> {

    public MoPubRewardedVideoHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected boolean doShow() {
        // Returns false when MoPub has no video ready for this id, which AdManager treats as a
        // failed show.
        if (content == null || !MoPubRewardedVideos.hasRewardedVideo(content)) {
            return false;
        }
        MoPubRewardedVideos.showRewardedVideo(content);
        return true;
    }

    @Override
    protected void doDestroy() {
        content = null;
    }
}
