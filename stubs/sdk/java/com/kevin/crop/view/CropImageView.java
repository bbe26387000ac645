// Stand-in for the crop library's picture view (com.kevin.crop.view), which no registry serves:
// it shows the picture to crop and tells its image listener when the picture loaded or failed.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kevin.crop.view.b.a_2;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {
    private a_2 imageListener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageListener(a_2 listener) {
        imageListener = listener;
    }

    /** Loads the picture; the listener gets a() when it shows, or a(Exception) when it cannot. */
    public void setImageUri(Uri source) {
        Bitmap picture = null;
        Exception error = null;
        try {
            InputStream in = source == null ? null : getContext().getContentResolver().openInputStream(source);
            if (in != null) {
                try {
                    picture = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException | SecurityException e) {
            error = e;
        }
        if (picture == null) {
            if (imageListener != null) {
                imageListener.a(error != null ? error : new IOException("Cannot load " + source));
            }
            return;
        }
        setImageBitmap(picture);
        if (imageListener != null) {
            imageListener.a();
        }
    }
}
