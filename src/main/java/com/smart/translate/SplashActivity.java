package com.smart.translate;

import android.content.Intent;
import android.core.support.ads.view.SkipView;
import android.core.support.ads.cache.AdCallback;
import android.core.support.ads.holder.AdHolder;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import android.core.support.ads.AdManager;

public class SplashActivity extends AppCompatActivity {

    private long startTime;

    private SkipView skipView;

    private void setupSkipView() {
        skipView = findViewById(R.id.skip_view);
        skipView.setDuration(AdsConfig.getAdInterval() + 2000);
        skipView.setProgressColor(Color.WHITE);
        skipView.setProgressLightColor(0xff008577);
        skipView.setText(StringDecoder.decode(""));
        skipView.setTextSize(12);
        skipView.setTextColor(0xffff4081);
        skipView.setCountdownListener(new SkipView.CountdownListener() {
            @Override
            public void onCountdown(int second, boolean end) {
                if(end && !SplashActivity.this.isFinishing()) {
                    SplashActivity.this.onBackPressed();
                }
            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.this.onBackPressed();
            }
        });
        skipView.setVisibility(View.VISIBLE);
        skipView.start();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during the first five seconds of the splash screen
        long span = System.currentTimeMillis() - startTime;
        if (span > 5000L) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            AdManager.getInstance().showDefaultAd();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        startTime = System.currentTimeMillis();

        AdManager.getInstance().loadAds();
        TextView appTitle = findViewById(R.id.app_title);
        appTitle.setText(StringDecoder.decode(""));
        AdManager.getInstance().showAdWithTimeout(SplashActivity.this, AdsConfig.getAdInterval(), new AdCallback() {

            @Override
            public void onAdShown(AdHolder ad) {
                if(skipView != null) {
                    skipView.stop();
                    skipView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClosed(AdHolder ad) {
                 Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                 startActivity(intent);
                 SplashActivity.this.finish();
            }
        });
        setupSkipView();
    }

    @Override
    protected void onDestroy() {
        if(skipView != null) {
            skipView.stop();
        }
        super.onDestroy();
    }
}
