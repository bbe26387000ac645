package com.welrirel.callback;

/**
 * T is the data type passed to onResult along with a message.
 */
public interface ResultCallback<T> {
    void onStart();

    void onResult(T data, String message);

    void onFailure(String message);

    void onComplete(String message, String detail);

    default void onNetworkError() {
    }
}
