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
        activity.videoView.resumeVideo();
        activity.wifiAlerted = false;
    }

    @Override
    public void onCancel() {
        activity.wifiAlerted = false;
    }

    final LessonDetailActivity activity;
}
