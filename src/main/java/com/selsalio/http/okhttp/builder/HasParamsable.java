/*
 * Lets a request builder take parameters as a whole map or one pair at a time.
 */
package com.selsalio.http.okhttp.builder;

import java.util.Map;

/**
 * 表示含有请求参数
 */
public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);
    OkHttpRequestBuilder addParams(String key, String val);
}
