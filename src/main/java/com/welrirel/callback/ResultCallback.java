package com.welrirel.callback;

/**
 * T is the data type passed to onResult along with the raw result text.
 */
public interface ResultCallback<T> {
    void onStart();

    void onResult(T data, String rawResult);

    void onFailure(String message);

    void onComplete(String method, String message);

    default void onNetworkError() {
    }
}
