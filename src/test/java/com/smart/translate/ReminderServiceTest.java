/*
 * Builds the service the app started at launch from its queued intent, then advances the main
 * looper in measured steps to check when reminder notifications are posted and replaced.
 * Notifications are compared as sets of objects, so a repost shows up as a new object even when
 * the count is unchanged.
 */
package com.smart.translate;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));

    /**
     * A snapshot lets a later set of notifications be compared with an earlier one.
     */
    private Set<Notification> shown() {
        return new HashSet<>(nm.getAllNotifications());
    }

    private void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    // first reminder after 30 min, then every 12 h; the ninth heartbeat cancels all before posting
    @Test
    public void heartbeats() {
        Robolectric.buildService(MyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // One second before 30 minutes nothing is posted, and at exactly 30 minutes one
        // notification appears.
        idle(Duration.ofMinutes(30).minusSeconds(1));
        assertEquals(0, nm.size());
        idle(Duration.ofSeconds(1));
        assertEquals(1, nm.size());
        Set<Notification> first = shown();
        // One second before 12 hours the notification is unchanged, and at 12 hours a different
        // notification is posted.
        idle(Duration.ofHours(12).minusSeconds(1));
        assertEquals(first, shown());
        idle(Duration.ofSeconds(1));
        assertFalse(first.containsAll(shown()));
        // Runs heartbeats 3 through 8.
        for (int i = 3; i <= 8; i++) {
            idle(Duration.ofHours(12));
        }
        // A notification with id 100 is posted before the ninth heartbeat.
        app.getSystemService(NotificationManager.class).notify(100,
                new NotificationCompat.Builder(app, "app_notifications").setSmallIcon(R.drawable.sys_tray_icon).build());
        idle(Duration.ofHours(12));
        // The ninth heartbeat removes id 100 and leaves exactly one notification.
        assertNull(nm.getNotification(100));
        assertEquals(1, nm.size());
    }
}
