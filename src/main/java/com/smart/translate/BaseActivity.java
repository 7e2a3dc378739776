/*
 * Base activity that ties screen lifecycle and back navigation to AdManager. Creating any subclass
 * requests a rewarded ad. Going back, including through the toolbar home arrow, shows an ad first
 * when AdsConfig enables ads, and finishes only once that ad closes. Both back paths call
 * onBeforeFinish just before finish.
 */
package com.smart.translate;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import android.core.support.ads.AdManager;
import android.core.support.ads.cache.AdCallback;
import android.core.support.ads.holder.AdHolder;

public class BaseActivity extends AppCompatActivity {

    /**
     * Despite its name, this asks AdManager for a rewarded ad.
     */
    protected void showInterstitialAd() {
        AdManager.getInstance().showRewardedAd(this);
    }

    /**
     * Hook for subclasses that runs right before finish() on both back navigation paths; it does
     * nothing by default.
     */
    protected void onBeforeFinish() {

    }

    @Override
    public void onBackPressed() {

        if (AdsConfig.isAdEnabled()) {
            // Finishing is moved into the close callback so the activity stays open while the ad
            // is on screen.
            AdManager.getInstance().showAdWithCallback(this, new AdCallback() {
                @Override
                public void onAdClosed(AdHolder adHolder) {
                    onBeforeFinish();
                    finish();
                }
            });
        } else {
            onBeforeFinish();
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow goes through the same ad-then-finish path as the back key.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();

        }

        // Returns true for every item, so the event counts as handled even when it is not the home
        // item.
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    public void enableHomeUp() {
        // Requires a theme that supplies a support action bar, because getSupportActionBar()
        // returns null otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
