// Stand-in for the MoPub ad SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.mopub.common;

public interface SdkInitializationListener {

    void onInitializationFinished();
}
