/*
 * Loads an AdMob interstitial for one placement, reports its events to the callback, and keeps
 * per-placement counters in AdDatabase. When the ad opens it is reported as an impression and
 * tracked. A click is tracked and raises the stored record's status field, but only if a record
 * already exists. Each close either creates the record or bumps its count, stamps the current
 * time, and sends an analytics event with the record's type, count, status and the placement id.
 */
package android.core.support.ads.provider;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.config.AdDatabase;
import android.core.support.ads.config.AnalyticsEvents;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.holders.AdMobInterstitialHolder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.smart.translate.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class AdMobInterstitial extends AdAdapterBase<AdMobInterstitialHolder> {

    public AdMobInterstitial(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adItem.getPlacementId());
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The ad object goes into the holder on failure as well as on success, so the
                // callback always gets a holder with the ad set.
                holder.setAd(interstitialAd);
                callback.onError(holder, StringDecoder.decode("") + loadAdError.getDomain() + StringDecoder.decode("") + loadAdError.getMessage(), loadAdError.getCode());
            }

            @Override
            public void onAdOpened() {
                callback.onImpression(holder);
                // Showing the interstitial counts as the impression, and the shared tracker
                // records the open.
                AdManager.getInstance().getTracker().trackOpen();
            }

            @Override
            public void onAdLoaded() {
                holder.setAd(interstitialAd);
                callback.onLoaded(holder);
            }

            @Override
            public void onAdClicked() {
                callback.onClicked(holder);
                AdManager.getInstance().getTracker().trackClick();

                AdDatabase db = AdDatabase.getInstance(context);
                // Records are only created on close, so a click on a placement that has never been
                // closed finds no record and raises no status.
                AdDatabase.AdRecord r = db.queryRecord(adItem.getPlacementId());
                if (r != null) {
                    r.status++;
                    db.updateRecord(r);
                }
            }

            @Override
            public void onAdClosed() {
                callback.onClosed(holder);

                AdDatabase db = AdDatabase.getInstance(context);
                AdDatabase.AdRecord r = db.queryRecord(adItem.getPlacementId());
                // The first close for a placement creates a record with count 1 and type 1. Later
                // closes add one each time, so the third close stores count 3 and refreshes the
                // timestamp.
                if (r == null) {
                    r = new AdDatabase.AdRecord();
                    r.key = adItem.getPlacementId();
                    r.count = 1;
                    r.type = 1;
                    r.timestamp = System.currentTimeMillis();
                    db.insertRecord(r);
                } else {
                    r.count++;
                    r.timestamp = System.currentTimeMillis();
                    db.updateRecord(r);
                }

                // These parameters are read after the insert or update, so the count sent already
                // includes this close.
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(""), r.type + "");
                params.put(StringDecoder.decode(""), r.count + "");
                params.put(StringDecoder.decode(""), r.status + "");
                params.put(StringDecoder.decode(""), adItem.getPlacementId());
                AnalyticsEvents.addDefaultsAndSend(StringDecoder.decode(""), params);
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected AdMobInterstitialHolder createHolder(AdItem adItem) {
        return new AdMobInterstitialHolder(adItem);
    }
}
