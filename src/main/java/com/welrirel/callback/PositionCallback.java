/*
 * Callback that reports one selected int position to its implementer.
 */
package com.welrirel.callback;

public interface PositionCallback {
    void onPositionSelected(int position);
}
