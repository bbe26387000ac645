/*
 * Holds one shared OkHttpClient and an Executor that posts each Runnable to the main thread, both
 * created the first time getInstance is called. RequestCall reads both through getInstance: the
 * client sends each request, and the executor carries callback results back to the UI thread.
 * post() only starts a form POST builder and does not touch the instance.
 */
package com.selsalio.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.selsalio.http.okhttp.builder.PostFormBuilder;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口：持有唯一的OkHttpClient，回调交付到主线程执行
 */
public class OkHttpUtils {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;

    /**
     * 把回调交给主线程的Handler执行
     */
    private final Executor mDelivery;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient();
        // The Handler is bound to the main looper, so posted commands run on the main thread
        // whichever thread calls execute, including OkHttp's worker threads.
        final Handler handler = new Handler(Looper.getMainLooper());
        mDelivery = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from creating two clients.
     */
    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Static and returns a new builder on every call, so params from one request are never carried
     * into the next.
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Executor getDelivery() {
        return mDelivery;
    }
}
