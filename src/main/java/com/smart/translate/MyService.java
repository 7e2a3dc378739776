package com.smart.translate;

import java.util.HashMap;

import android.core.support.analytics.AnalyticsTracker;
import android.core.support.daemon.DaemonServiceBase;
import android.core.support.notification.NotificationController;

public class MyService extends DaemonServiceBase {

    private int count;

    @Override
    public void onHeartbeat() {
        try {
            NotificationController notificationController = new NotificationController(this);
            // Reset after every ninth heartbeat
            if(++count > 8) {
                notificationController.cancelAll();
                count = 0;
            }
            NotificationUtils.showNotification(this);
            HashMap params = new HashMap<>();
            params.put(StringDecoder.decode(""), "" + count);
            AnalyticsTracker.getInstance().logEventWithConfig(getApplicationContext(), StringDecoder.decode(""), params);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onInit() {
        AnalyticsTracker.getInstance().trackEvent(getApplicationContext(), MyService.class.getSimpleName());
        count = 0;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public long getTimeout() {
        return 1800000L;
    }

    @Override
    public long getHeartbeatInterval() {
        return 43200000L;
    }
}
