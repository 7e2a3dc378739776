/*
 * Lazily created singleton that wraps one private SharedPreferences file. init(Context) must run
 * before getString or putString, because both use fields that stay null until then. Writes go
 * through apply(), so they reach disk in the background.
 */
package com.smart.translate;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    private static PrefsManager instance;
    private static final String PREFS_NAME = StringDecoder.decode("");

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PrefsManager() {

    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }

        }

        return instance;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A single editor is created here and reused for every later put.
        editor = prefs.edit();
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once, so a read right after this call already
        // sees the new value.
        editor.putString(key, value).apply();
    }

}
