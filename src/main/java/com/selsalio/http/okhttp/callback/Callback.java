/*
 * Defines what a caller supplies to RequestCall: a parser for a successful response, plus
 * receivers for the parsed value or an error, each given the request's id.
 */
package com.selsalio.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求结果的回调：parseNetworkResponse在后台线程执行，其余方法在主线程执行
 */
public abstract class Callback<T> {

    /**
     * 进度，默认不处理
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Throwing here makes RequestCall report the exception through onError instead of onResponse.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
