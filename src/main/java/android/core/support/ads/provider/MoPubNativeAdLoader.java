/*
 * Loads a native ad with a one-shot request and reports the result to the caller's AdCallback
 * through the inherited holder. The request is bound to the foreground activity when one is
 * tracked, and to the loader's own context otherwise. On success the ad is stored in the holder
 * and then onLoaded fires. On failure onError receives the error code's text and a fixed -1 code.
 * createHolder supplies the MoPubNativeHolder type that the holder is.
 */
package android.core.support.ads.provider;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.wrapper.MoPubNativeHolder;
import android.core.support.ads.config.ActivityTracker;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

public class MoPubNativeAdLoader extends AdAdapterBase<MoPubNativeHolder> {

    public MoPubNativeAdLoader(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {
        Context currentActivity = ActivityTracker.getCurrentActivity();
        Context mainContext = currentActivity == null ? context : currentActivity;
        MoPubNative moPubNative = new MoPubNative(mainContext, adItem.getPlacementId(), new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                // The ad is stored before onLoaded runs, so the callback already finds it in the
                // holder it receives.
                holder.setAd(nativeAd);
                callback.onLoaded(holder);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                callback.onError(holder, errorCode.toString(), -1);
            }
        });
        moPubNative.makeRequest();
    }

    @Override
    protected MoPubNativeHolder createHolder(AdItem adItem) {
        return new MoPubNativeHolder(adItem);
    }
}
