/*
 * Collects a request's url, params and other fields through chained setters, each returning this.
 * Subclasses turn the collected fields into a RequestCall in build().
 */
package com.selsalio.http.okhttp.builder;

import com.selsalio.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构建的公共部分：地址、标记、参数、请求头和请求id
 */
public abstract class OkHttpRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    /**
     * No setter here assigns tag, headers or id, so they stay null, null and 0 unless a subclass
     * sets them.
     */
    protected int id;

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Replaces the map wholesale; later addParams calls put into this same map object.
     */
    public OkHttpRequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * The map is created lazily as a LinkedHashMap, so parameters keep insertion order:
     * addParams("a","1").addParams("b","2") yields a=1&b=2. A repeated key overwrites the earlier
     * value.
     */
    public OkHttpRequestBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public abstract RequestCall build();
}
