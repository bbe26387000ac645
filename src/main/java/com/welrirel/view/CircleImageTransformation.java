/*
 * Picasso transformation that crops a bitmap to its centered square and draws that square as a
 * circle. The shader is shifted so the square's top-left corner lands on the output's origin. An
 * anti-aliased oval then fills the square canvas, and only the pixels inside the oval are painted.
 */
package com.welrirel.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleImageTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // These offsets center the square. For example, a 300x200 source gives size 200, x 50 and
        // y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        // 保证圆在中间显示
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The negative translation moves the source left and up so that its central square lines
        // up with the 0..size canvas.
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);
        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(shader);
        // 根据可用的图像创建bitmap
        Bitmap result = Bitmap.createBitmap(size, size, source.getConfig());
        Canvas canvas = new Canvas(result);
        // 把原bitmap画到现在的bitmap上
        RectF rect = new RectF(0, 0, size, size);
        canvas.drawOval(rect, imagePaint);
        // 回收原bitmap，返回新的bitmap
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circleImageTransformation";
    }
}
