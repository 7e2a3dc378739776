package com.smart.translate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import android.core.support.ads.AdManager;

public class SettingActivity extends AppCompatActivity {

    public static final String feedbackEmail = StringDecoder.decode("");

    public static final String privacyUrl = StringDecoder.decode("");

    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null ? info.versionName : "";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView versionLabel = findViewById(R.id.version_label);
        versionLabel.setText(getVersionName(getApplicationContext()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdManager.getInstance().showRewardedAd(this);
    }

    @Override
    protected void onDestroy() {
        if (AdsConfig.isAdEnabled()) {
            AdManager.getInstance().showDefaultAd();
        }
        super.onDestroy();
    }

    public void onEmail(final View view) {
        Intent emailIntent = new Intent(StringDecoder.decode(""));
        emailIntent.putExtra(StringDecoder.decode(""), feedbackEmail);
        emailIntent.putExtra(StringDecoder.decode(""), "");
        emailIntent.putExtra(StringDecoder.decode(""), feedbackEmail);
        emailIntent.putExtra(StringDecoder.decode(""), new String[]{feedbackEmail});
        emailIntent.putExtra(StringDecoder.decode(""), "");
        emailIntent.setType(StringDecoder.decode(""));
        startActivity(Intent.createChooser(emailIntent, StringDecoder.decode("")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPrivacy(final View view) {
        Uri uri = Uri.parse(privacyUrl);
        startActivity(new Intent(StringDecoder.decode(""), uri));
    }
}
