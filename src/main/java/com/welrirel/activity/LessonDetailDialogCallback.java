package com.welrirel.activity;

import com.welrirel.callback.CancelableAction;
import com.welrirel.utils.UserPreferences;

class LessonDetailDialogCallback implements CancelableAction {
    LessonDetailDialogCallback(final LessonDetailActivity lessonDetailActivity) {
        activity = lessonDetailActivity;
    }

    @Override
    public void onConfirm() {
        UserPreferences.getInstance().setCellularData(true);
        // A video held back by the dialog was never loaded: play it; else resume the paused one.
        if (activity.heldPath != null) {
            activity.playVideo(activity.heldPath);
        } else {
            activity.videoView.resumeVideo();
        }
        activity.wifiAlerted = false;
    }

    @Override
    public void onCancel() {
        activity.heldPath = null;
        activity.wifiAlerted = false;
    }

    final LessonDetailActivity activity;
}
