/*
 * Returns the whole response body as a string; string() reads the body fully and closes it.
 */
package com.selsalio.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 也是作为接收网络返回取得结果
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
