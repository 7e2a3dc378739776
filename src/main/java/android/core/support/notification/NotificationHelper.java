/*
 * Holds notification options set through setters and applied by showNotification, which posts one
 * notification per call. Each call first creates the single app channel on Android O and later,
 * then picks the icons and builds with NotificationCompat. Options stay set across calls on the
 * same instance.
 */
package android.core.support.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationHelper {

    /**
     * Every notification uses this one channel, named after the app's label.
     */
    private static final String CHANNEL_ID = "app_notifications";

    private final Context context;
    private boolean ongoing;
    private int largeIcon;
    private int priority = NotificationCompat.PRIORITY_DEFAULT;
    /**
     * Defaults to the time this helper was constructed, not the time of posting, unless setWhen is
     * called.
     */
    private long when = System.currentTimeMillis();
    private boolean autoCancel = true;
    private PendingIntent contentIntent;
    private String ticker;
    private int smallIcon;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public void setLargeIcon(int res) {
        this.largeIcon = res;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setWhen(long when) {
        this.when = when;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setSmallIcon(int res) {
        this.smallIcon = res;
    }

    public void showNotification(int id, String title, String text, int icon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so this runs on every call.
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // When smallIcon is unset, icon becomes the small icon and largeIcon (possibly 0) is the
        // large one. When smallIcon is set, icon becomes the large icon unless largeIcon is set.
        // For example, with icon 5: smallIcon 0 and largeIcon 0 give small 5 and no large image;
        // smallIcon 7 and largeIcon 0 give small 7 and large 5.
        int small = smallIcon == 0 ? icon : smallIcon;
        int large = smallIcon == 0 || largeIcon != 0 ? largeIcon : icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(small)
                .setOngoing(ongoing)
                .setPriority(priority)
                .setWhen(when)
                .setAutoCancel(autoCancel)
                .setContentIntent(contentIntent)
                .setTicker(ticker);
        // A large icon of 0 means none, so no bitmap is decoded.
        if (large != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), large));
        }
        // Posting with an id already in use replaces that notification instead of adding another.
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
