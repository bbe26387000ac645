/*
 * OkHttp callback for the portrait upload: both outcomes log and dismiss the loading overlay, and
 * on a response the body is read as text and handed to SettingActivity.handleUploadResponse.
 */
package com.welrirel.activity;

import com.welrirel.utils.Logger;
import com.welrirel.view.LoadingHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PortraitUploadCallback implements Callback {
    final SettingActivity activity;

    PortraitUploadCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.info("appdev", "onFailure");
        LoadingHelper.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read once here, and that same string is both logged and parsed.
        String result = response.body().string();
        Logger.info("appdev", "onResponse = " + result);
        call.cancel();
        LoadingHelper.dismiss();
        this.activity.handleUploadResponse(result);
    }
}
