/*
 * Builds a form POST call by handing the collected fields to a PostFormRequest, which writes
 * params as form fields of the body.
 */
package com.selsalio.http.okhttp.builder;

import com.selsalio.http.okhttp.request.PostFormRequest;
import com.selsalio.http.okhttp.request.RequestCall;

/**
 * 表单POST请求
 */
public class PostFormBuilder extends OkHttpRequestBuilder implements HasParamsable {

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, id).build();
    }
}
