/*
 * Sends a request with the given method and no body. Non-empty params are appended to the url as
 * query parameters.
 */
package com.selsalio.http.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 任意方法的请求（GET、HEAD...）：没有请求体，参数拼接在地址后面
 */
public class OtherRequest extends OkHttpRequest {
    private String method;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.method = method;
    }

    @Override
    protected Request buildRequest(Request.Builder builder) {
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (String key : params.keySet()) {
                urlBuilder.addQueryParameter(key, params.get(key));
            }
            // Overrides the url that generateRequest set, replacing it with the one that carries
            // the query parameters.
            builder.url(urlBuilder.build());
        }
        // OkHttp's Request.Builder.method throws for methods that require a body, such as POST,
        // when the body is null.
        return builder.method(method, null).build();
    }
}
