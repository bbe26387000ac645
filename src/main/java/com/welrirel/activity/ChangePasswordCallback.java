/*
 * Dialog action for the change-password screen: confirming finishes ChangePasswordActivity, and
 * cancelling leaves the screen open with nothing changed.
 */
package com.welrirel.activity;

import com.welrirel.callback.CancelableAction;

/**
 * 修改密码回调
 *
 */
class ChangePasswordCallback implements CancelableAction {
    ChangePasswordCallback(final ChangePasswordActivity changePasswordActivity) {
        activity = changePasswordActivity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }

    final ChangePasswordActivity activity;
}
