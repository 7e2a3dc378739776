/*
 * Static flags that record SDK setup. init marks the library initialized at once and starts MoPub,
 * whose completion listener marks MoPub ready and asks the loader for the first ad of slot 6.
 */
package android.core.support.ads;

import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

/**
 * Sets up the ad SDKs before any load: loads wait for it, MoPub's rewarded video for its own init,
 * which then preloads it.
 */
public class AdSdk {
    private static boolean initialized;
    private static boolean mopubInitialized;

    public static void init(Context context, String mopubAdUnitId) {
        // Set before MoPub finishes, so isInitialized can be true while isMopubInitialized is
        // still false.
        initialized = true;
        MoPub.initializeSdk(context, new SdkConfiguration.Builder(mopubAdUnitId).build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                mopubInitialized = true;
                AdManager.getInstance().adsCache.requestFirst(6);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isMopubInitialized() {
        return mopubInitialized;
    }
}
