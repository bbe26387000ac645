/*
 * Dialog action for the sign-up screen: confirming finishes CertSignUpActivity, and cancelling
 * leaves the screen open with nothing changed.
 */
package com.welrirel.activity;

import com.welrirel.callback.CancelableAction;

/**
 * 预约回调
 *
 */
class CertSignUpCallback implements CancelableAction {
    CertSignUpCallback(final CertSignUpActivity certSignUpActivity) {
        activity = certSignUpActivity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }

    final CertSignUpActivity activity;
}
