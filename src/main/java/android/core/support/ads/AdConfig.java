/*
 * Holds the parsed config JSON in one shared instance. AdConfigParser stores it at init, and every
 * getInt reads it afresh.
 */
package android.core.support.ads;

import org.json.JSONObject;

/**
 * The remote-config values of the ads. No remote-config service exists here: they are the values of
 * the config file that the app ships in its assets (see config.AdConfigParser).
 */
public class AdConfig {
    private static final AdConfig instance = new AdConfig();
    /**
     * Empty until setValues runs, so every read before init gets its default.
     */
    private JSONObject values = new JSONObject();

    public static AdConfig getInstance() {
        return instance;
    }

    public void setValues(JSONObject values) {
        this.values = values;
    }

    public int getInt(String key, int defaultValue) {
        // Falls back to the default when the key is absent or cannot be read as an int.
        return values.optInt(key, defaultValue);
    }
}
