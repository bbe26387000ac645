// Stand-in for the crop library's entry point (com.kevin.crop), which no registry serves.
// It builds the intent that starts the crop screen, crops a picture as asked, and reads the
// screen's result back.
package com.kevin.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class a_2 {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_OUTPUT_URI = "com.kevin.crop.OutputUri";
    public static final String EXTRA_ERROR = "com.kevin.crop.Error";
    public static final String EXTRA_ASPECT_X = "com.kevin.crop.AspectRatioX";
    public static final String EXTRA_ASPECT_Y = "com.kevin.crop.AspectRatioY";
    public static final String EXTRA_MAX_X = "com.kevin.crop.MaxSizeX";
    public static final String EXTRA_MAX_Y = "com.kevin.crop.MaxSizeY";

    private final Intent intent = new Intent();
    private Class<?> cropActivity;

    private a_2(Uri source, Uri output) {
        intent.setData(source);
        intent.putExtra(EXTRA_OUTPUT_URI, output);
    }

    /** The picture to crop and where the crop is written. */
    public static a_2 a(Uri source, Uri output) {
        return new a_2(source, output);
    }

    /** Aspect ratio of the crop. */
    public a_2 a(float x, float y) {
        intent.putExtra(EXTRA_ASPECT_X, x);
        intent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    /** Largest size of the result in pixels. */
    public a_2 a(int width, int height) {
        intent.putExtra(EXTRA_MAX_X, width);
        intent.putExtra(EXTRA_MAX_Y, height);
        return this;
    }

    /** The screen that does the crop. */
    public a_2 a(Class<? extends Activity> activityClass) {
        cropActivity = activityClass;
        return this;
    }

    /** Starts the crop screen with request code 69. */
    public void a(Activity activity) {
        intent.setClass(activity, cropActivity);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The cropped picture's Uri from a result, or null. */
    public static Uri a(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** The error from a result with code 96, or null. */
    public static Throwable b(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Crops the picture named by a crop screen's intent: the largest centred part with the asked
     * aspect ratio, scaled down to fit the asked size, written as JPEG to the output Uri, which
     * is returned.
     */
    public static Uri crop(Context context, Intent request) throws IOException {
        Uri source = request.getData();
        Uri output = (Uri) request.getParcelableExtra(EXTRA_OUTPUT_URI);
        if (source == null || output == null) {
            throw new IOException("Both input and output Uri must be specified");
        }
        Bitmap picture;
        InputStream in = context.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        try {
            picture = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (picture == null) {
            throw new IOException("Cannot decode " + source);
        }
        float aspectX = request.getFloatExtra(EXTRA_ASPECT_X, 0);
        float aspectY = request.getFloatExtra(EXTRA_ASPECT_Y, 0);
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) {
                width = Math.max(1, Math.round(height * aspectX / aspectY));
            } else {
                height = Math.max(1, Math.round(width * aspectY / aspectX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                (picture.getHeight() - height) / 2, width, height);
        int maxX = request.getIntExtra(EXTRA_MAX_X, 0);
        int maxY = request.getIntExtra(EXTRA_MAX_Y, 0);
        float scale = 1f;
        if (maxX > 0 && width > maxX) {
            scale = (float) maxX / width;
        }
        if (maxY > 0 && height * scale > maxY) {
            scale = (float) maxY / height;
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        OutputStream out = context.getContentResolver().openOutputStream(output);
        if (out == null) {
            throw new IOException("Cannot write " + output);
        }
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return output;
    }
}
