// Stand-in for the Google Mobile Ads SDK (not served by any registry here): only the members this app calls; it serves placeholder ads.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PublisherAdView extends AdView {

    public PublisherAdView(Context context) {
        super(context);
        setBackgroundColor(0xFF00897B);
    }

    public void setAdSizes(AdSize... adSizes) {
        // Only the first size is applied; the real view lets the server choose among all the given
        // sizes.
        setAdSize(adSizes[0]);
    }
}
