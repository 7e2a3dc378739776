// Stand-in for the Appnext ad SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.appnext.nativeads;

public class NativeAdRequest {

    /**
     * Placeholder ads have a single creative, so the type is not kept.
     */
    public NativeAdRequest setCreativeType(CreativeType creativeType) {
        return this;
    }

    public enum CreativeType {
        STATIC_ONLY
    }
}
