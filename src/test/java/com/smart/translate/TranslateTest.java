/*
 * Robolectric tests drive the translate app's screens through real clicks and activity results
 * rather than by calling its methods. open() starts MainActivity, clicks the translate input and
 * builds TranslateActivity from the intent that click fired, keeping the controller in screen.
 * pick() clicks a language view, checks the SelectLanguageActivity request it produced and feeds a
 * chosen name back as the result. Dialogs, toasts, text-to-speech and started activities are
 * observed through Robolectric shadows. waitDismissed lets work on other threads finish by
 * sleeping and idling the main looper until a dialog closes.
 */
package com.smart.translate;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    /**
     * One decoded constant is used wherever the tests compare against the app's own decoded text:
     * the language result extra name, the toast text, the speech intent action and its results
     * extra, and the prefs key read back after the main-screen swap.
     */
    private static final String KEY = StringDecoder.decode("");
    /**
     * Activities started from any screen are recorded on this application's shadow, which open()
     * reads to get the intent MainActivity sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open() so speakResult can destroy the same activity it tested; it stays null in tests
     * that never call open().
     */
    private ActivityController<TranslateActivity> screen;

    /**
     * Going through MainActivity also checks that the input_trans click launches
     * TranslateActivity, and the new screen gets exactly the intent MainActivity built.
     */
    private TranslateActivity open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.input_trans).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity gives null when nothing was started, so a missing launch fails
        // here with a NullPointerException on getComponent().
        assertEquals(TranslateActivity.class.getName(), i.getComponent().getClassName());
        return (screen = Robolectric.buildActivity(TranslateActivity.class, i).setup()).get();
    }

    /**
     * Returns the captured request so a caller can also open the list screen with the same intent.
     * The result comes back with RESULT_OK and the name under KEY; the caller's result handling
     * runs inside receiveResult, so view text can be asserted on the next line.
     */
    private ShadowActivity.IntentForResult pick(Activity caller, View v, int requestCode, String name) {
        v.performClick();
        ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, r.requestCode);
        assertEquals(SelectLanguageActivity.class.getName(), r.intent.getComponent().getClassName());
        shadowOf(caller).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra(KEY, name));
        return r;
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 seconds in all: sleeping gives other threads time to
     * post back, and idling the main looper runs what they posted, such as the dismiss. If the
     * dialog still shows after that, the final assertion fails the test.
     */
    private static void waitDismissed(Dialog d) throws InterruptedException {
        for (int i = 0; i < 200 && d.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(d.isShowing());
    }

    // language picks and swap on the translate screen: sl/tl pick (requests 0/1), empty name keeps the text, switch_lang with one prefs key
    @Test
    public void pickAndSwapOnTranslateScreen() {
        TranslateActivity t = open();
        TextView sl = t.findViewById(R.id.sl);
        TextView tl = t.findViewById(R.id.tl);
        // Request code 0 is the source picker; the returned request is kept so the list screen can
        // be built from the very same intent.
        ShadowActivity.IntentForResult r = pick(t, sl, 0, "Deutsch");
        SelectLanguageActivity select = Robolectric.buildActivity(SelectLanguageActivity.class, r.intent).setup().get();
        // Built from the picker's intent, the language list shows no entries in this test setup.
        assertEquals(0, ((ListView) select.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals("Deutsch", sl.getText().toString());
        pick(t, tl, 1, "English");
        // An empty name comes back for the target; the next assertion shows the earlier "English"
        // is kept.
        pick(t, tl, 1, "");
        assertEquals("English", tl.getText().toString());
        t.findViewById(R.id.switch_lang).performClick();
        assertEquals("Deutsch", sl.getText().toString());
        assertEquals("Deutsch", tl.getText().toString());
    }

    // language picks and swap on the main screen: the fragment's pickers reach TranslateFragment.onLanguageResult; change_btn swaps
    @Test
    public void pickAndSwapOnMainScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TextView source = main.findViewById(R.id.source_lang_txt);
        TextView target = main.findViewById(R.id.target_lang_txt);
        // The pickers' requests are read from MainActivity's shadow, because a fragment's
        // startActivityForResult goes through its host activity.
        pick(main, main.findViewById(R.id.source_lang), 0, "Deutsch");
        pick(main, main.findViewById(R.id.target_lang), 1, "English");
        pick(main, main.findViewById(R.id.target_lang), 1, "");
        assertEquals("Deutsch", source.getText().toString());
        assertEquals("English", target.getText().toString());
        main.findViewById(R.id.change_btn).performClick();
        assertEquals("Deutsch", source.getText().toString());
        assertEquals("Deutsch", target.getText().toString());
        // KEY is both the key and the default here, so this passes only if the swap stored
        // "Deutsch" under that key.
        assertEquals("Deutsch", PrefsManager.getInstance().getString(KEY, KEY));
    }

    // clear button follows the input; empty input does nothing; a translation fails (hidden URL): progress dismissed, toast, visit recorded
    @Test
    public void typeAndTranslate() throws Exception {
        TranslateActivity t = open();
        EditText input = t.findViewById(R.id.input_text);
        View clear = t.findViewById(R.id.clear_input);
        input.setText("hello");
        // Setting the text, with no key event, is enough to make the clear button appear.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", input.getText().toString());
        // After clearing, the button is INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        t.findViewById(R.id.translate_btn).performClick();
        // No dialog has been shown yet in this test, so null proves the empty-input click returned
        // before any progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
        input.setText("hello");
        t.findViewById(R.id.translate_btn).performClick();
        // The progress dialog appears during the click while the request runs elsewhere, so the
        // toast can only be checked after waitDismissed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitDismissed(progress);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(KEY, ShadowToast.getTextOfLatestToast());
        // A visit time above zero shows the attempt was recorded during the translation.
        assertTrue(ResultActivity.getLastVisitTime(app) > 0);
        assertThrows(ClassCastException.class, () -> ResultActivity.getVisitCount(app));
    }

    // mic starts the speech intent (327); its result fills the input and translates; no recogniser -> dialog
    @Test
    public void voiceInput() throws Exception {
        TranslateActivity t = open();
        View mic = t.findViewById(R.id.mic_button);
        mic.performClick();
        // The mic click starts the recogniser with request code 327, which the result below must
        // match.
        ShadowActivity.IntentForResult r = shadowOf(t).getNextStartedActivityForResult();
        assertEquals(327, r.requestCode);
        assertEquals(KEY, r.intent.getAction());
        // The mic stays selected while listening and is cleared once the result arrives.
        assertTrue(mic.isSelected());
        shadowOf(t).receiveResult(r.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(KEY, new ArrayList<>(Arrays.asList("hello"))));
        assertEquals("hello", ((EditText) t.findViewById(R.id.input_text)).getText().toString());
        assertFalse(mic.isSelected());
        // The recognised text starts a translation whose progress dialog must close first, so the
        // later getLatestDialog returns the new alert and not this dialog.
        waitDismissed(ShadowDialog.getLatestDialog());
        // With checks on, starting an intent that no activity handles throws
        // ActivityNotFoundException, so the second mic click takes the path that shows the alert.
        shadowOf(app).checkActivities(true);
        mic.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertFalse(mic.isSelected());
    }

    // speak_btn creates the TextToSpeech; once ready, a click speaks the result text; leaving shuts it down
    @Test
    public void speakResult() {
        TranslateActivity t = open();
        View speak = t.findViewById(R.id.speak_btn);
        speak.performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        // The test fires onInit with SUCCESS itself, marking the engine ready; the click that
        // created it spoke nothing.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertNull(shadowOf(tts).getLastSpokenText());
        ((TextView) t.findViewById(R.id.result_view)).setText("hallo");
        speak.performClick();
        // The second click reuses the engine made by the first instead of creating another.
        assertSame(tts, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("hallo", shadowOf(tts).getLastSpokenText());
        // Destroying the activity runs its teardown, which is expected to shut the engine down.
        screen.destroy();
        assertTrue(shadowOf(tts).isShutdown());
    }

    // without a translation favourite does nothing; with one it toggles and the update fails on the hidden column name
    @Test
    public void favourite() throws Exception {
        TranslateActivity t = open();
        View fav = t.findViewById(R.id.favorite_button);
        fav.performClick();
        // With no translation held, the click leaves the button unselected.
        assertFalse(fav.isSelected());
        HistoryBean h = new HistoryBean();
        h.setSource("hello");
        h.setTarget("hallo");
        assertTrue(h.save());
        // currentHistory is private, so reflection puts a saved entry in it, as if a translation
        // had just finished.
        Field current = TranslateActivity.class.getDeclaredField("currentHistory");
        current.setAccessible(true);
        current.set(t, h);
        // The exception escapes performClick, yet the button is already selected, so the toggle
        // happens before the database update.
        assertThrows(SQLiteException.class, fav::performClick);
        assertTrue(fav.isSelected());
    }
}
