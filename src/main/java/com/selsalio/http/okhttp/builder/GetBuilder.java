/*
 * Builds a GET call by passing the builder's url, tag, params, headers and id to an OtherRequest
 * with method "GET" and no body, whose params become query parameters.
 */
package com.selsalio.http.okhttp.builder;

import com.selsalio.http.okhttp.request.OtherRequest;
import com.selsalio.http.okhttp.request.RequestCall;

/**
 * GET请求，参数拼接在地址后面
 */
public class GetBuilder extends OkHttpRequestBuilder implements HasParamsable {

    @Override
    public RequestCall build() {
        // The two leading nulls fill OtherRequest's body and content slots, which its constructor
        // does not store.
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }
}
