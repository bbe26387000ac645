/*
 * Callback with separate confirm and cancel paths for one action.
 */
package com.welrirel.callback;

public interface CancelableAction {
    void onConfirm();

    void onCancel();
}
