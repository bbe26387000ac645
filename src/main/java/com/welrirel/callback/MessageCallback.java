/*
 * Callback that hands a single message string to its implementer.
 */
package com.welrirel.callback;

public interface MessageCallback {
    void onMessage(String message);
}
