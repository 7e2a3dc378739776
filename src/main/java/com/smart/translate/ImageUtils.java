/*
 * Prepares a photo for later use. It reads the EXIF orientation, decodes a downsampled bitmap,
 * rotates it upright and writes it as a PNG to a timestamped file under the app cache directory.
 * processImage chains these steps, and the bitmap passes from step to step with ownership:
 * rotateBitmap recycles its input when it returns a new bitmap, and saveBitmap recycles what it
 * wrote. Callers get a path on success, an empty string when decoding failed, or null when writing
 * failed.
 */
package com.smart.translate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {

    private static final String CACHE_SUBDIR = StringDecoder.decode("");

    public static final String DATE_PATTERN = StringDecoder.decode("");
    public static final String FILE_EXTENSION = StringDecoder.decode("");

    public static String processImage(String path,
            Context context) {

        int rotate = readExifRotation(path);

        // A decode failure yields null here; rotateBitmap passes it through and saveBitmap turns
        // it into an empty string.
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(path);

        bitmap = rotateBitmap(rotate, bitmap);

        return saveBitmap(bitmap, context);
    }

    public static Bitmap decodeSampledBitmap(String path) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // An inSampleSize of 8 keeps every eighth pixel in each dimension. For example, a
        // 4000x3000 photo decodes to 500x375, which takes about 1/64 of the memory.
        options.inSampleSize = 8;

        return BitmapFactory.decodeFile(path, options);
    }

    private static String getCacheDirectory(Context context) {
        String appCacheDir = null;
        // Internal cache only when removable external storage is not available
        if (!Environment.getExternalStorageState().equals(
                StringDecoder.decode(""))
                && Environment.isExternalStorageRemovable()) {
            appCacheDir = context.getCacheDir().getPath();
        } else {
            appCacheDir = context.getExternalCacheDir().getPath();
        }

        return appCacheDir;
    }

    public static String createImagePath(Context context) {
        // The subdirectory name is joined straight onto the cache path string, so any separator
        // has to come from CACHE_SUBDIR itself.
        File cacheDir = new File(getCacheDirectory(context) + CACHE_SUBDIR);
        if (!cacheDir.exists()) {
            // The mkdirs result is ignored; if it fails, opening the FileOutputStream fails later
            // and saveBitmap returns null.
            cacheDir.mkdirs();
        }

        SimpleDateFormat timeStampFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        // Names are unique only down to the finest unit of DATE_PATTERN. Two images saved within
        // the same unit get the same path, and the second overwrites the first.
        String timestamp = timeStampFormat.format(new Date(System.currentTimeMillis()));
        String filename = StringDecoder.decode("") + timestamp + FILE_EXTENSION;

        // File.toString() gives the directory path, and the filename is joined to it without an
        // added separator.
        return cacheDir + filename;
    }

    public static int readExifRotation(String filePath) {
        // Stays 0 when the file has no orientation tag, reports a normal or mirrored orientation,
        // or cannot be read.
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif
                    .getAttributeInt(StringDecoder.decode(""),
                            ExifInterface.ORIENTATION_NORMAL);

            // Only the three plain rotations are mapped; flipped or transposed orientations fall
            // through and keep 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }

        } catch (IOException ex) {
            // The IOException is logged and 0 is returned, so an unreadable file is treated as
            // already upright.
            ex.printStackTrace();
        }

        return rotate;
    }

    /**
     * Returns null for a null input. Otherwise it returns either a new rotated bitmap, recycling
     * the input, or the input itself.
     */
    public static Bitmap rotateBitmap(int rotateDegree, Bitmap bmp) {
        if (bmp == null)
            return null;

        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);

        Bitmap rotatedBitmap = null;
        try {
            // The filter flag smooths resampled pixels. With a rotation of 0, createBitmap may
            // hand back the same instance, and the identity check below handles that case.
            rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                    bmp.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // keep the original bitmap
        }

        // After an OutOfMemoryError the unrotated input is used as it is.
        if (rotatedBitmap == null) {
            rotatedBitmap = bmp;
        }

        // Recycles only when a separate bitmap was created, because recycling the one being
        // returned would leave the caller with an unusable bitmap.
        if (bmp != rotatedBitmap) {
            bmp.recycle();

        }

        return rotatedBitmap;
    }

    public static String saveBitmap(Bitmap bitmap,
            Context context) {
        // An empty string, not null, signals that there was no bitmap; null is kept for a failed
        // write.
        if (bitmap == null) {
            return "";
        }

        String path = createImagePath(context);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            // The finally block still runs after this return, closing the stream and recycling the
            // bitmap, so the caller gets only the path and must reload the image from it.
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }

                // The bitmap is recycled on both success and failure, so the caller must not touch
                // it after this call.
                if (bitmap != null) {
                    bitmap.recycle();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
