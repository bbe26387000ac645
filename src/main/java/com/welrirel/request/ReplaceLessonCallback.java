package com.welrirel.request;

import com.welrirel.bean.ReplaceLessonBean;
import com.welrirel.callback.ResultCallback;

class ReplaceLessonCallback implements ResultCallback<ReplaceLessonBean> {

    final ReplaceLessonRequest request;

    ReplaceLessonCallback(ReplaceLessonRequest request) {
        this.request = request;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(String rawResult, String clearResult) {

    }

    /**
     * Failure is dropped, so the view hears nothing when the replacement call fails. Start and
     * completion are ignored too.
     */
    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onResult(ReplaceLessonBean replaceLessonBean, String rawResult) {
        request.view.onLessonReplaced(replaceLessonBean);
    }

}
