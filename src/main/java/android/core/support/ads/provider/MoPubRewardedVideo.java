/*
 * Loads MoPub rewarded videos by ad unit id. SDK events reach each unit's own adapter through one
 * static router and a static map of per-unit listeners. A static timestamp map limits loads: a
 * unit stamped less than two minutes ago fails at once with code -2000. Otherwise the old stamp is
 * dropped, a listener for the unit is registered, the router is installed, the unit is stamped and
 * the load begins. Load success and playback start refresh the stamp, and close or playback error
 * remove it so the unit can load again straight away.
 */
package android.core.support.ads.provider;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.holders.MoPubRewardedVideoHolder;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.smart.translate.StringDecoder;

import java.util.HashMap;
import java.util.Set;

public class MoPubRewardedVideo extends AdAdapterBase<MoPubRewardedVideoHolder> {

    /**
     * Time in ms of the last load, load success or playback start for each unit id. Any entry
     * under two minutes old blocks a new load.
     */
    private static HashMap<String, Long> loadTimestamps = new HashMap<>();
    /**
     * One listener per unit id. A later load for the same unit replaces the entry, so events then
     * reach only the newest adapter's callback.
     */
    private static HashMap<String, MoPubRewardedVideoListener> unitListeners = new HashMap<>();

    // MoPub keeps one rewarded listener for all units: this one hands each event to the listener of the unit it names.
    private static final MoPubRewardedVideoListener unitRouter = new MoPubRewardedVideoListener() {
        @Override
        public void onRewardedVideoLoadSuccess(String adUnitId) {
            unitListeners.get(adUnitId).onRewardedVideoLoadSuccess(adUnitId);
        }

        @Override
        public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            unitListeners.get(adUnitId).onRewardedVideoLoadFailure(adUnitId, errorCode);
        }

        @Override
        public void onRewardedVideoStarted(String adUnitId) {
            unitListeners.get(adUnitId).onRewardedVideoStarted(adUnitId);
        }

        @Override
        public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            unitListeners.get(adUnitId).onRewardedVideoPlaybackError(adUnitId, errorCode);
        }

        @Override
        public void onRewardedVideoClicked(String adUnitId) {
            unitListeners.get(adUnitId).onRewardedVideoClicked(adUnitId);
        }

        @Override
        public void onRewardedVideoClosed(String adUnitId) {
            unitListeners.get(adUnitId).onRewardedVideoClosed(adUnitId);
        }

        // Reward completion is not forwarded to the per-unit listeners.
        @Override
        public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
        }
    };

    public MoPubRewardedVideo(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(AdCallback callback) {
        final String adUnitId = adItem.getPlacementId();
        if (loadTimestamps.containsKey(adUnitId)) {
            Long timestamp = loadTimestamps.get(adUnitId);
            // Example: a unit stamped at 1,000,000 ms and loaded again at 1,090,000 gives
            // 1,120,000 > 1,090,000, so it is refused. At 1,130,000 the check fails and loading
            // goes ahead.
            if (timestamp + 2 * 60 * 1000 > System.currentTimeMillis()) {
                holder.setAd("");
                // The fixed code -2000 is used for this rejection instead of a MoPub error code,
                // and nothing is loaded.
                callback.onError(holder, StringDecoder.decode(""), -2000);
                return;
            }
            // A stale stamp is dropped here, and a new one is put just before the load starts.
            loadTimestamps.remove(adUnitId);
        }

        // Configure the listener first so that you don't miss any callbacks if the
        // video is cached on the device.
        unitListeners.put(adUnitId, new MoPubRewardedVideoListener() {

            @Override
            public void onRewardedVideoLoadSuccess(String loadedAdUnitId) {
                // Refreshing the stamp on success makes the two-minute window count from when the
                // video became ready.
                loadTimestamps.put(adUnitId, System.currentTimeMillis());

                // The holder's ad is the unit id string, not an ad object, since MoPub addresses
                // rewarded videos by unit id.
                holder.setAd(adUnitId);
                callback.onLoaded(holder);
            }

            @Override
            public void onRewardedVideoLoadFailure(String failedAdUnitId, MoPubErrorCode errorCode) {
                holder.setAd(adUnitId);
                // The failure path leaves the stamp set just before loading, so a failed unit also
                // waits out the two-minute window.
                callback.onError(holder, errorCode.toString(), errorCode.getIntCode());
            }

            @Override
            public void onRewardedVideoStarted(String startedAdUnitId) {
                // Playback start stamps the unit again, so no new load is allowed for two minutes
                // unless a close or error clears it.
                loadTimestamps.put(adUnitId, System.currentTimeMillis());

                callback.onImpression(holder);
            }

            @Override
            public void onRewardedVideoPlaybackError(String failedAdUnitId, MoPubErrorCode errorCode) {
                // Clearing the stamp lets the unit load again at once. A playback error is
                // reported to the callback as a close, not as an error.
                loadTimestamps.remove(adUnitId);

                callback.onClosed(holder);
            }

            @Override
            public void onRewardedVideoClicked(String clickedAdUnitId) {
                callback.onClicked(holder);
            }

            @Override
            public void onRewardedVideoClosed(String closedAdUnitId) {
                // Closing removes the stamp so a fresh video can be requested immediately.
                loadTimestamps.remove(adUnitId);

                callback.onClosed(holder);
            }

            @Override
            public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
            }
        });
        // The same static router is installed on every load; only the per-unit map changes between
        // loads.
        MoPubRewardedVideos.setRewardedVideoListener(unitRouter);

        // Load a rewarded video ad.
        loadTimestamps.put(adUnitId, System.currentTimeMillis());
        // The stamp set just above also blocks a second load of this unit while this one is still
        // pending.
        MoPubRewardedVideos.loadRewardedVideo(adUnitId);
    }

    @Override
    protected MoPubRewardedVideoHolder createHolder(AdItem adItem) {
        return new MoPubRewardedVideoHolder(adItem);
    }
}
