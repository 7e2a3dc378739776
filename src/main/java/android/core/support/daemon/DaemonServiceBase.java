/*
 * Base for a long-running service with no binding that calls subclass hooks on the main thread:
 * onInit at creation, onHeartbeat repeatedly, onRelease at teardown. The first beat waits
 * getTimeout and later beats wait getHeartbeatInterval. Both values are read each time a beat is
 * scheduled, so they may change between beats.
 */
package android.core.support.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public abstract class DaemonServiceBase extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            onHeartbeat();
            // Reposts only after onHeartbeat returns, so each interval is measured from the end of
            // the previous beat.
            handler.postDelayed(this, getHeartbeatInterval());
        }
    };

    public abstract void onInit();

    public abstract void onHeartbeat();

    public abstract void onRelease();

    public abstract long getTimeout();

    public abstract long getHeartbeatInterval();

    @Override
    public void onCreate() {
        super.onCreate();
        onInit();
        handler.postDelayed(heartbeat, getTimeout());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Beats are stopped before onRelease, so no heartbeat runs after release.
        handler.removeCallbacks(heartbeat);
        onRelease();
        super.onDestroy();
    }
}
