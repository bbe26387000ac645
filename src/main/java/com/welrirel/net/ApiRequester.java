/*
 * Sends one signed call per postRequest and leaves all parsing and dispatch to
 * ApiResponseCallback, which receives the class, the method name and the caller's callback.
 */
package com.welrirel.net;

import com.selsalio.http.okhttp.OkHttpUtils;
import com.welrirel.callback.ResultCallback;

import java.util.HashMap;

/**
 * 调用服务端接口：参数签名后以表单字段message POST到ApiConfig.apiUrl，
 * 返回的map转成cls（为null时不转换），在主线程回调
 */
public class ApiRequester<T> {

    /**
     * The request carries only the message field; the method name travels inside it.
     */
    public void postRequest(Class<T> cls, HashMap<String, String> params, String method, ResultCallback<T> callback) {
        OkHttpUtils.post()
                .url(ApiConfig.apiUrl)
                .addParams("message", ApiConfig.buildRequestParams(params, method))
                .build()
                .execute(new ApiResponseCallback<T>(cls, method, callback));
    }
}
