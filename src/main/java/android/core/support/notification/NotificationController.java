/*
 * Removes every notification this app has posted, using the context given at construction.
 */
package android.core.support.notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationController {

    private final Context context;

    public NotificationController(Context context) {
        this.context = context;
    }

    public void cancelAll() {
        NotificationManagerCompat.from(context).cancelAll();
    }
}
