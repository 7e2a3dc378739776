package android.core.support.ads.holders;

import android.core.support.ads.AdItem;
import android.core.support.ads.holder.AdHolder;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class AdMobPublisherInterstitialHolder extends AdHolder<PublisherInterstitialAd> {

    public AdMobPublisherInterstitialHolder(AdItem adItem) {
        super(adItem);
    }

    @Override
    protected boolean doShow() {
        if (content == null || !content.isLoaded()) {
            return false;
        }
        content.show();
        return true;
    }

    @Override
    protected void fetch() {
        content = null;
    }
}
