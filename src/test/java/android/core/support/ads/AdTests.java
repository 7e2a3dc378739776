/*
 * Shared helpers for the ad tests: advancing the Robolectric main looper, reaching private fields
 * through reflection, building a minimal holder that already has an ad, and a callback that logs
 * what it hears.
 */
package android.core.support.ads;

import android.core.support.ads.cache.AdCallback;
import android.core.support.ads.holder.AdHolder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class AdTests {
    public static void idle(long ms) {
        // Runs every main-looper task due within ms of simulated time, so posted delays elapse
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        // Lets tests read and reset private and static fields.
        f.setAccessible(true);
        return f;
    }

    public static AdHolder<Object> holder(AdItem item) {
        // Show always succeeds and destroy just drops the content, so tests observe only the
        // holder's own bookkeeping.
        AdHolder<Object> h = new AdHolder<Object>(item) {
            protected void doDestroy() { content = null; }
            protected boolean doShow() { return true; }
        };
        // Given a plain object as its ad before it is returned.
        h.setAd(new Object());
        return h;
    }

    // Records what a caller hears: "shown"/"closed" with the holder, a load, a failure's code
    public static class Calls extends AdCallback {
        public final List<Object> log = new ArrayList<>();
        public void onAdShown(AdHolder ad) { log.add("shown"); log.add(ad); }
        public void onAdClosed(AdHolder ad) { log.add("closed"); log.add(ad); }
        public void onLoaded(AdHolder ad) { log.add("loaded"); }
        public void onError(AdHolder ad, String error, int code) { log.add(code); }
    }
}
