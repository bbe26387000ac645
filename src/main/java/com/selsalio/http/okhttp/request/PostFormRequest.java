/*
 * Sends params as the fields of a form-encoded POST body, adding them in map order.
 */
package com.selsalio.http.okhttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 参数作为表单字段POST
 */
public class PostFormRequest extends OkHttpRequest {

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        FormBody.Builder form = new FormBody.Builder();
        // With null params the body is an empty form, but the request is still a POST.
        if (params != null) {
            for (String key : params.keySet()) {
                form.add(key, params.get(key));
            }
        }
        return builder.post(form.build()).build();
    }
}
