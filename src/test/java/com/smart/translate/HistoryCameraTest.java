/*
 * Drives MainActivity's buttons into CollectionActivity and CamTranslateActivity, checking the
 * intent each click starts and the screen built from it. The collection test seeds history rows
 * through HistoryBean.save. The camera test feeds a capture result back with a real image file in
 * the cache directory.
 */
package com.smart.translate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryCameraTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new MainActivity, clicks the view, and takes the next started activity,
     * asserting its target class.
     */
    private Intent click(int id, Class<?> expected) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(id).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private ListAdapter list(int id) {
        // The collection screen is built from the intent the click started, so it sees any extras
        // MainActivity put on it.
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class, click(id, CollectionActivity.class)).setup().get();
        return ((ListView) c.findViewById(R.id.history_list)).getAdapter();
    }

    private CamTranslateActivity camera(int resultCode) throws Exception {
        // Setting the screen up starts the image capture request right away, and the checks below
        // read it.
        CamTranslateActivity cam = Robolectric.buildActivity(CamTranslateActivity.class, click(R.id.cam_trans, CamTranslateActivity.class)).setup().get();
        ShadowActivity.IntentForResult shot = shadowOf(cam).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The capture output must be named photo.jpg, the same file written below.
        assertEquals("photo.jpg", shot.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getLastPathSegment());
        // A 16x16 PNG is written under that name before the result is delivered, so the activity
        // has an image to read.
        try (FileOutputStream out = new FileOutputStream(new File(cam.getCacheDir(), "photo.jpg"))) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(cam).receiveResult(shot.intent, resultCode, null);
        return cam;
    }

    // collect lists all saved rows, my_collect only the starred ones
    @Test
    public void historyAndFavourites() {
        HistoryBean plain = new HistoryBean();
        plain.setSource("one");
        plain.setTarget("eins");
        plain.save();
        HistoryBean starred = new HistoryBean();
        starred.setSource("two");
        starred.setTarget("zwei");
        starred.setStar(true);
        starred.save();
        // collect counts both saved rows.
        assertEquals(2, list(R.id.collect).getCount());
        ListAdapter favourites = list(R.id.my_collect);
        assertEquals(1, favourites.getCount());
        // my_collect holds only the starred row.
        assertEquals("two", ((HistoryBean) favourites.getItem(0)).getSource());
    }

    // the photo is processed but not saved (hidden path): no image, screen stays; a cancelled photo finishes it
    @Test
    public void cameraTranslate() throws Exception {
        CamTranslateActivity cam = camera(Activity.RESULT_OK);
        // With RESULT_OK no image is set and the screen stays open.
        assertNull(((ImageView) cam.findViewById(R.id.cam_image)).getDrawable());
        assertFalse(cam.isFinishing());
        // processImage returns null for the written photo, which matches the empty image view
        // above.
        assertNull(ImageUtils.processImage(new File(cam.getCacheDir(), "photo.jpg").getPath(), cam));
        // A cancelled capture finishes the activity.
        assertTrue(camera(Activity.RESULT_CANCELED).isFinishing());
    }
}
