/*
 * Receives the video view log reply and ignores every event, so logging a view never changes the
 * screen or reports errors.
 */
package com.welrirel.request;

import com.welrirel.bean.EmptyBean;
import com.welrirel.callback.ResultCallback;

class VideoViewLogCallback implements ResultCallback<EmptyBean> {

    final LessonVideoRequest request;

    VideoViewLogCallback(LessonVideoRequest request) {
        this.request = request;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(String method, String message) {

    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onResult(EmptyBean emptyBean, String rawResult) {

    }
}
