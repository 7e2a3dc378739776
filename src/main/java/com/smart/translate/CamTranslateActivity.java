/*
 * Takes a photo with the system camera into a fixed cache file, processes it and shows the result.
 * The camera opens only on first creation, so a recreated activity waits for the pending result
 * instead of launching the camera again. A cancelled capture, or no camera app at all, finishes
 * the screen.
 */
package com.smart.translate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;

public class CamTranslateActivity extends BaseActivity {

    private static final int CAMERA_REQUEST_CODE = 1;

    private File photoFile;

    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes into photoFile through this URI, which requires a provider
        // registered under the package name plus .fileprovider.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
        // Grants the camera app write access to that URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam_translate);
        enableHomeUp();

        // The same path is used every time, so each capture overwrites the last; it must be set
        // before startCamera or onActivityResult can read it.
        photoFile = new File(getCacheDir(), "photo.jpg");
        if (savedInstanceState == null) {
            startCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK result starts processing.
        if (resultCode == RESULT_OK) {
            String savedPath = ImageUtils.processImage(photoFile.getPath(), this);
            // A null or empty path from processImage leaves the image view unchanged.
            if (!TextUtils.isEmpty(savedPath)) {
                ((ImageView) findViewById(R.id.cam_image)).setImageBitmap(BitmapFactory.decodeFile(savedPath));
            }
        } else {
            finish();
        }
    }
}
