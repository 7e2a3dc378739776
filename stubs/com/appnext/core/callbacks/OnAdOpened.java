// Stand-in for the Appnext ad SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.appnext.core.callbacks;

public interface OnAdOpened {

    void adOpened();
}
