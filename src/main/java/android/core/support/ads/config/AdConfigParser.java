/*
 * Turns the bundled JSON config into AdConfig values and an AdPool in a single pass, and offers a
 * connectivity check.
 */
package android.core.support.ads.config;

import android.content.Context;
import android.core.support.ads.AdConfig;
import android.core.support.ads.AdItem;
import android.core.support.ads.AdPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads the config file of the assets: its values go to AdConfig, its placements make the pool.
 */
public class AdConfigParser {

    public static AdPool parse(Context context, String assetName) throws IOException, JSONException {
        InputStream in = context.getAssets().open(assetName);
        // The \A delimiter makes the scanner read the whole stream as one token. An empty file
        // makes next throw NoSuchElementException, and malformed JSON throws JSONException.
        JSONObject config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        AdConfig.getInstance().setValues(config);

        AdPool pool = new AdPool(context, config.optInt("limit", 2));
        JSONArray placements = config.optJSONArray("placements");
        // A missing placements array gives an empty pool. In each entry a missing id becomes an
        // empty string and missing numbers become 0.
        for (int i = 0; placements != null && i < placements.length(); i++) {
            JSONObject p = placements.getJSONObject(i);
            pool.add(new AdItem(p.optString("id"), p.optInt("platform"), p.optInt("ad_type")));
        }
        return pool;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when there is no connectivity service or no active network.
        return info != null && info.isConnected();
    }
}
