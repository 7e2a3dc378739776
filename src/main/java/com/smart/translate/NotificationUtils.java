/*
 * Posts a notification whose tap opens SplashActivity, carrying a random channel number as extras.
 * The notification id and that number come from separate random draws, so repeated calls may add
 * new notifications or replace earlier ones that share an id.
 */
package com.smart.translate;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

import android.core.support.notification.NotificationHelper;

public class NotificationUtils {

    private static PendingIntent createPendingIntent(Context context, int channelId) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(StringDecoder.decode(""), channelId);
        intent.putExtra(StringDecoder.decode(""), channelId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // channelId doubles as the request code, so with FLAG_UPDATE_CURRENT a repeated number
        // reuses and updates the same PendingIntent.
        return PendingIntent.getActivity(context, channelId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void showNotification(Context context) {
        Random random = new Random();
        // nextInt(20) gives 0 to 19, so at most 20 of these notifications can be shown at once,
        // and a repeated id replaces the older notification.
        int notificationId = random.nextInt(20);

        NotificationHelper helper = new NotificationHelper(context);
        helper.setWhen(System.currentTimeMillis());
        helper.setTicker(StringDecoder.decode(""));

        // Ranges from 1 to 20, unlike the zero-based notification id.
        int channelId = new Random().nextInt(20) + 1;

        helper.setContentIntent(createPendingIntent(context, channelId));

        helper.setSmallIcon(R.drawable.sys_tray_icon);
        helper.setPriority(Notification.PRIORITY_MAX);

        helper.showNotification(notificationId, StringDecoder.decode(""),
                StringDecoder.decode(""),
                R.mipmap.ic_launcher);
    }
}
