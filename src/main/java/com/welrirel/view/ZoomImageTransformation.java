/*
 * Picasso transformation that scales a bitmap to a fixed width while keeping its aspect ratio. The
 * key includes that width, so different sizes are cached separately.
 */
package com.welrirel.view;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ZoomImageTransformation implements Transformation {
    private int size = 0;

    public ZoomImageTransformation(int size) {
        this.size = size;
    }

    @Override
    public String key() {
        return "ZoomImageTransformation" + size;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A zero width would make the ratio a division by zero, and a size below 1 is not a usable
        // width. In both cases the source is returned untouched.
        if (source.getWidth() == 0 || size < 1) {
            return source;
        }
        double aspectRatio = (double) source.getHeight() / source.getWidth();
        // The height follows the ratio and is truncated. For example, a 400x300 source at size 200
        // gives a height of 150.
        int targetHeight = (int) (size * aspectRatio);
        Bitmap result = Bitmap.createScaledBitmap(source, size, targetHeight, false);
        // createScaledBitmap can return the source itself when no scaling is needed. Recycling it
        // in that case would destroy the result.
        if (result != source) {
            source.recycle();
        }
        return result;
    }
}
