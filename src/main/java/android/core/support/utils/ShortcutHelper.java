/*
 * Asks the launcher, at most once per install, to pin a shortcut that opens the app's launch
 * activity. A flag in private preferences records that the request was made, and it is set whether
 * or not the user accepts.
 */
package android.core.support.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

public class ShortcutHelper {

    private static final String PREFS_NAME = "shortcut_helper";
    private static final String KEY_REQUESTED = "pin_shortcut_requested";

    public static void createShortcut(Context context, int nameRes, int iconRes) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Returns without recording anything when the launcher cannot pin or the app has no launch
        // intent, so a later call can still try.
        if (prefs.getBoolean(KEY_REQUESTED, false) || launchIntent == null
                || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        // A fixed id, so any request names the same shortcut.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "launcher_shortcut")
                .setShortLabel(context.getString(nameRes))
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(launchIntent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
        // Recorded right after the request rather than on acceptance, since no callback is passed.
        prefs.edit().putBoolean(KEY_REQUESTED, true).apply();
    }
}
