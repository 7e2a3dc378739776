/*
 * Loads a Facebook Audience Network interstitial with video caching and passes its events to the
 * AdCallback through the shared holder. Each display and each click is also counted by the
 * AdManager tracker. A dismissal creates or updates the placement's AdDatabase record, raising its
 * count and timestamp, and then sends an analytics event built from that record. A click raises
 * the record's status, but only when a record already exists. Records are keyed by placement id,
 * so all instances of this adapter for the same placement share one record.
 */
package android.core.support.ads.provider;

import android.content.Context;

import android.core.support.ads.AdItem;
import android.core.support.ads.AdManager;
import android.core.support.ads.config.AdDatabase;
import android.core.support.ads.config.AnalyticsEvents;
import android.core.support.ads.config.Logger;
import android.core.support.ads.holder.AdAdapterBase;
import android.core.support.ads.holder.AdCallback;
import android.core.support.ads.wrapper.FacebookInterstitialHolder;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import com.smart.translate.StringDecoder;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class FacebookInterstitialAdapter extends AdAdapterBase<FacebookInterstitialHolder> {

    public FacebookInterstitialAdapter(Context context, AdItem adItem) {
        super(context, adItem);
    }

    @Override
    protected void loadAd(final AdCallback callback) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, adItem.getPlacementId());
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                callback.onImpression(holder);
                AdManager.getInstance().getTracker().trackImpression();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {


                // The caller hears of the close before the database write and the analytics event
                // below.
                callback.onClosed(holder);

                AdDatabase database = AdDatabase.getInstance(context);
                AdDatabase.AdRecord record = database.queryRecord(adItem.getPlacementId());

                // The first dismissal for a placement creates a record with count 1 and type 1.
                // Later dismissals increment the count, so the third dismissal leaves count at 3.
                if(record == null)
                {
                    record = new AdDatabase.AdRecord();

                    record.key = adItem.getPlacementId();
                    record.count = 1;
                    record.type = 1;
                    record.timestamp = System.currentTimeMillis();

                    database.insertRecord(record);
                }
                else {
                    record.count++;
                    record.timestamp = System.currentTimeMillis();

                    database.updateRecord(record);
                }

                Logger.info(StringDecoder.decode("") + record.count + StringDecoder.decode("") + record.type);

                Map<String, String> params = new HashMap<>();

                // The parameter values are the record fields and the placement id turned into
                // strings. Status holds however many clicks have been stored.
                params.put(StringDecoder.decode(""), record.type + "");

                params.put(StringDecoder.decode(""),record.count + "");

                params.put(StringDecoder.decode(""),record.status + "");

                params.put(StringDecoder.decode(""), adItem.getPlacementId());

                AnalyticsEvents.addDefaultsAndSend(StringDecoder.decode(""), params);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                holder.setAd((InterstitialAd) ad);
                callback.onError(holder, adError.getErrorMessage(), adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The load counts only if the SDK returns the same InterstitialAd created above. A
                // null or different ad is reported as an error with code 0.
                if (ad == null || interstitialAd != ad) {
                    callback.onError(holder, StringDecoder.decode(""), 0);
                } else {
                    holder.setAd((InterstitialAd) ad);
                    callback.onLoaded(holder);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // The holder is marked as clicked before the callback runs, so listeners already
                // see the flag set.
                holder.clicked = true;
                callback.onClicked(holder);
                AdManager.getInstance().getTracker().trackClick();

                AdDatabase database = AdDatabase.getInstance(context);
                AdDatabase.AdRecord record = database.queryRecord(adItem.getPlacementId());

                // A click on a placement that has no record yet, meaning no prior dismissal, is
                // not stored.
                if(record != null)
                {

                    record.status += 1;

                    database.updateRecord(record);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    @Override
    protected FacebookInterstitialHolder createHolder(AdItem adItem) {
        return new FacebookInterstitialHolder(adItem);
    }
}
