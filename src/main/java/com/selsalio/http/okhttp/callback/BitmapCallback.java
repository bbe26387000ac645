/*
 * Decodes a response body into a Bitmap and leaves handling of the image to subclasses.
 */
package com.selsalio.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

/**
 * 接收返回的回调，也只是返回bitmap
 * 处理结果的实现
 */
public abstract class BitmapCallback extends Callback<Bitmap> {

    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
        // BitmapFactory returns null when the stream cannot be decoded.
        return BitmapFactory.decodeStream(response.body().byteStream());
    }

}
