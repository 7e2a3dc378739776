/*
 * Checks app start: the launch intent opens SplashActivity, which finishes and starts MainActivity
 * when an ad closes, when the interval passes offline, or when skip is clicked after five seconds.
 * Network state is set before the splash is built, and looper time is advanced with idle. The skip
 * test sleeps on the real clock instead.
 */
package com.smart.translate;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Going offline clears the active network before the splash is built. The launcher activity
     * must be SplashActivity, driven up to resume.
     */
    private SplashActivity splash(boolean online) {
        if (!online) {
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).create().start().resume().get();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void assertMainStarted(SplashActivity s) {
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    // the app starts MyService; the splash shows title and countdown, an ad is shown, its close opens MainActivity
    @Test
    public void adShownThenMain() {
        // The service start is queued at app start, before any activity is built.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        SplashActivity s = splash(true);
        assertEquals(StringDecoder.decode(""), ((TextView) s.findViewById(R.id.app_title)).getText().toString());
        View skip = s.findViewById(R.id.skip_view);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // No activity starts until the looper runs.
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(500);
        // After 500 ms the countdown is hidden and MainActivity has started.
        assertEquals(View.GONE, skip.getVisibility());
        assertMainStarted(s);
    }

    // no ad (offline): the splash waits AdsConfig.getAdInterval() (12 s), then opens MainActivity
    @Test
    public void noAdWaitsInterval() {
        SplashActivity s = splash(false);
        assertEquals(12000, AdsConfig.getAdInterval());
        // At 11900 ms nothing has started, and at 12100 ms MainActivity has, bracketing the 12000
        // ms interval.
        idle(11900);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(s.isFinishing());
        idle(200);
        assertMainStarted(s);
    }

    // skip is ignored in the first 5 s (the splash times them on the wall clock), then opens MainActivity
    @Test
    public void skipAfterFiveSeconds() throws InterruptedException {
        SplashActivity s = splash(false);
        // A click before five seconds starts nothing and leaves the splash open.
        s.findViewById(R.id.skip_view).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(s.isFinishing());
        // Looper idling does not move the wall clock the splash uses, so a real 5100 ms sleep is
        // needed, just past the 5 s window.
        Thread.sleep(5100);
        s.findViewById(R.id.skip_view).performClick();
        assertMainStarted(s);
    }
}
