/*
 * Dialog action for the feedback screen: confirming finishes FeedBackActivity, and cancelling
 * leaves it open with nothing changed.
 */
package com.welrirel.activity;

import com.welrirel.callback.CancelableAction;

/**
 * 意见反馈回调
 *
 */
class FeedBackCallback implements CancelableAction {
    FeedBackCallback(final FeedBackActivity feedBackActivity) {
        activity = feedBackActivity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }

    final FeedBackActivity activity;
}
