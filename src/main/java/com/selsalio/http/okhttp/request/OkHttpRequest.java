/*
 * Holds a builder's values and turns them into an OkHttp Request. generateRequest sets the url,
 * tag and each header, then passes the builder to the subclass, which adds the method, body or
 * query. build() only wraps this object in a RequestCall; the Request itself is generated when
 * that call executes.
 */
package com.selsalio.http.okhttp.request;

import java.util.Map;

import okhttp3.Request;

/**
 * 请求的公共部分：地址、标记、请求头，子类决定请求方法和请求体
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    /**
     * @param builder 已设好地址、标记和请求头
     */
    protected abstract Request buildRequest(Request.Builder builder);

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * Package-private, so only classes in this package, such as RequestCall, can call it.
     */
    Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (String key : headers.keySet()) {
                // header() replaces any earlier value of the same name. The map's keys are unique,
                // so each header appears once.
                builder.header(key, headers.get(key));
            }
        }
        // The subclass receives a builder that already has the url, tag and headers, and must
        // finish it with build().
        return buildRequest(builder);
    }

    public int getId() {
        return id;
    }
}
