/*
 * Runs app-wide setup once per process, in order: preferences, the LitePal database, the ad
 * manager, and then MyService.
 */
package com.smart.translate;

import android.app.Application;
import android.content.Intent;

import org.litepal.LitePal;

import android.core.support.ads.AdManager;

public class TranslatorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsManager.getInstance().init(this);
        LitePal.initialize(this);
        AdManager.getInstance().init(this);
        startService(new Intent(this, MyService.class));
    }
}
