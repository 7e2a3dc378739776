/*
 * Walks the main screen's flows under Robolectric: toolbar, drawer, pinned shortcut, settings, and
 * the leave path through ResultActivity and its exit dialog. Started activities are checked by
 * draining the application's queue of started intents until the expected one is found. The back
 * path runs in a fixed order: back press, ResultActivity built from its intent, back button,
 * dialog found by tag.
 */
package com.smart.translate;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Intents skipped while searching are removed from the queue, so a later call cannot find
     * them. An empty queue fails the test.
     */
    private Intent next(Class<?> cls) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /**
     * The same draining search as next, matched on the chooser action.
     */
    private Intent nextChooser() {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
                return i;
            }
        }
        throw new AssertionError("no chooser");
    }

    private ResultActivity result(MainActivity main) {
        // Back on the main screen must finish it and start ResultActivity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        return Robolectric.buildActivity(ResultActivity.class, next(ResultActivity.class)).setup().get();
    }

    private ExitDialogFragment exitDialog(ResultActivity r) {
        r.findViewById(R.id.back_button).performClick();
        // Idling lets the dialog transaction commit, so the tag lookup finds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        ExitDialogFragment df = (ExitDialogFragment) r.getSupportFragmentManager().findFragmentByTag(StringDecoder.decode(""));
        assertTrue(df.getDialog().isShowing());
        return df;
    }

    // toolbar as action bar, drawer header, TranslateFragment, shortcut requested once, menu add -> settings
    @Test
    public void mainScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(main.getSupportActionBar());
        assertEquals(main.getString(R.string.app_name), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        TextView navTitle = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.nav_title);
        assertEquals(StringDecoder.decode(""), navTitle.getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof TranslateFragment);
        // Exactly one pinned shortcut exists after the first launch.
        assertEquals(1, app.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
        // A second MainActivity leaves the count at 1, so the shortcut is only requested once.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, app.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
        // The add menu item is handled and starts SettingActivity.
        assertTrue(shadowOf(main).clickMenuItem(R.id.add));
        next(SettingActivity.class);
    }

    // drawer share and feedback start choosers and close the drawer
    @Test
    public void shareAndFeedback() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        for (int id : new int[]{R.id.nav_share, R.id.nav_feedback}) {
            // The drawer is reopened each pass because the previous click closed it.
            drawer.openDrawer(GravityCompat.START, false);
            main.findViewById(id).performClick();
            assertEquals(StringDecoder.decode(""), nextChooser().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
            // 60 frames of 16 ms, with computeScroll on each, run the close animation to its end
            // before the state is checked.
            for (int frame = 0; frame < 60; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                drawer.computeScroll();
            }
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    // settings shows versionName; its buttons start the email chooser and the privacy intent
    @Test
    public void settings() {
        SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
        // The version label shows the versionName, 1.0.
        assertEquals("1.0", ((TextView) s.findViewById(R.id.version_label)).getText().toString());
        // The buttons are found by position among the children of the content root's first child:
        // index 1 opens the email chooser and index 2 the privacy page.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(1).performClick();
        assertEquals(StringDecoder.decode(""), nextChooser().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        buttons.getChildAt(2).performClick();
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(StringDecoder.decode(""), privacy.getAction());
        // The privacy intent's data is SettingActivity.privacyUrl.
        assertEquals(Uri.parse(SettingActivity.privacyUrl), privacy.getData());
    }

    // back -> ResultActivity (visits, icon) -> back -> exit dialog; dismiss finishes and posts the ongoing notification
    @Test
    public void leaveAndDismiss() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A seeded count of 2 must appear as the text "2".
        ResultActivity.saveVisitCount(app, 2);
        ResultActivity r = result(main);
        assertEquals("2", ((TextView) r.findViewById(R.id.visit_count)).getText().toString());
        // The icon must come from R.drawable.app_icon.
        assertEquals(R.drawable.app_icon, shadowOf(((ImageView) r.findViewById(R.id.main_icon)).getDrawable()).getCreatedFromResId());
        exitDialog(r).getDialog().findViewById(R.id.btn_dismiss).performClick();
        assertTrue(r.isFinishing());
        // Dismissing posts a notification with id Integer.MAX_VALUE that carries the ongoing flag.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(Integer.MAX_VALUE);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    // exit dialog's exit button goes back to MainActivity
    @Test
    public void leaveAndReturn() {
        ResultActivity r = result(Robolectric.setupActivity(MainActivity.class));
        exitDialog(r).getDialog().findViewById(R.id.btn_exit).performClick();
        // The exit button starts MainActivity and finishes ResultActivity.
        next(MainActivity.class);
        assertTrue(r.isFinishing());
    }
}
