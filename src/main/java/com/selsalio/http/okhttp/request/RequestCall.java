/*
 * Runs one request asynchronously on the shared OkHttpClient and reports its outcome to the given
 * Callback. On success, parseNetworkResponse runs on OkHttp's thread, and onResponse is then
 * posted to the main thread through the OkHttpUtils executor. Network errors, responses outside
 * 2xx and exceptions thrown by the parser all go through sendFail, which posts onError to the main
 * thread.
 */
package com.selsalio.http.okhttp.request;

import com.selsalio.http.okhttp.OkHttpUtils;
import com.selsalio.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 一次可执行的请求：异步发送，在后台解析结果，再把结果交给主线程的回调
 */
public class RequestCall {
    private OkHttpRequest okHttpRequest;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public void execute(final Callback callback) {
        final int id = okHttpRequest.getId();
        final Executor delivery = OkHttpUtils.getInstance().getDelivery();
        // generateRequest runs on the calling thread, so an invalid url throws out of execute
        // itself rather than reaching onError.
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(delivery, call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful is true only for codes 200 to 299. For example, a 404 reaches
                    // onError as an IOException ending in ": 404".
                    if (!response.isSuccessful()) {
                        sendFail(delivery, call, new IOException("request failed, response's code is : " + response.code()), callback, id);
                        return;
                    }
                    // Parsing runs on OkHttp's background thread, so slow parsing does not block
                    // the UI. The result is final so the posted Runnable can capture it.
                    final Object result = callback.parseNetworkResponse(response, id);
                    delivery.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    // Catches exceptions thrown by the parser here. onResponse runs later inside
                    // the posted Runnable, so exceptions from it are not caught here.
                    sendFail(delivery, call, e, callback, id);
                } finally {
                    // Closing the body in finally releases the connection on every path, including
                    // the early return for a failed code. Any parser must therefore read the body
                    // within parseNetworkResponse.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * Static, with everything it needs passed in, so both the failure and response paths can share
     * it.
     */
    private static void sendFail(Executor delivery, final Call call, final Exception e, final Callback callback, final int id) {
        delivery.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
