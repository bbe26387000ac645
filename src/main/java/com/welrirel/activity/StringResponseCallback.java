/*
 * String response callback for the demo screen: a successful body is written unchanged into demo's
 * contentText, and any error only shows a fixed short toast.
 */
package com.welrirel.activity;

import android.widget.Toast;

import com.selsalio.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class StringResponseCallback extends StringCallback {
    final demo demo;

    StringResponseCallback(demo demo) {
        this.demo = demo;
    }

    @Override
    public void onResponse(String response, int id) {
        showText(response, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Toast.makeText(this.demo, "00000000", Toast.LENGTH_SHORT).show();
    }

    public void showText(String text, int id) {
        this.demo.contentText.setText(text);
    }
}
