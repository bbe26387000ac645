/*
 * One instance serves one request, holding the target class, the method name echoed to onComplete
 * and the caller's callback.
 */
package com.welrirel.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsalio.http.okhttp.callback.StringCallback;
import com.welrirel.callback.ResultCallback;

import okhttp3.Call;

/**
 * 解析返回的{"success", "msg", "map"}：成功时onResult(bean, map文本)再onComplete(method, msg)，
 * success为false时onFailure(msg)，请求失败或无法解析时onNetworkError()
 */
class ApiResponseCallback<T> extends StringCallback {
    private final Class<T> cls;
    private final String method;
    private final ResultCallback<T> callback;

    ApiResponseCallback(Class<T> cls, String method, ResultCallback<T> callback) {
        this.cls = cls;
        this.method = method;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Transport failures skip parsing entirely.
        callback.onNetworkError();
    }

    @Override
    public void onResponse(String response, int id) {
        JSONObject result;
        String mapText;
        T data = null;
        try {
            result = JSON.parseObject(response);
            // Empty or null response text parses to null and is treated as a network error.
            if (result == null) {
                callback.onNetworkError();
                return;
            }
            mapText = result.getString("map");
            // The map is converted only on success with a class and a non-null map; otherwise data
            // stays null, as with cls null.
            if (result.getBooleanValue("success") && cls != null && mapText != null) {
                data = JSON.parseObject(mapText, cls);
            }
        } catch (Exception e) {
            // A malformed body, or a map that does not fit cls, ends here before any other
            // callback.
            callback.onNetworkError();
            return;
        }
        // A missing success field reads as false, so such a body goes to onFailure.
        if (!result.getBooleanValue("success")) {
            callback.onFailure(result.getString("msg"));
            return;
        }
        // onResult always comes before onComplete; mapText may be null when the server sends no
        // map.
        callback.onResult(data, mapText);
        callback.onComplete(method, result.getString("msg"));
    }
}
