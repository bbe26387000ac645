/*
 * Forwards the course change reply of ReplaceLessonRequest to the home page view and passes the
 * new ReplaceLessonBean to onLessonReplaced. It also overrides onNetworkError, which the other
 * callbacks here do not.
 */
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
    public void onComplete(String method, String message) {

    }

    /**
     * Failure and network errors reach the view, which shows them. Start and completion are
     * ignored.
     */
    @Override
    public void onFailure(String message) {
        request.view.onFailure(message);
    }

    @Override
    public void onNetworkError() {
        request.view.onNetworkError();
    }

    @Override
    public void onResult(ReplaceLessonBean replaceLessonBean, String rawResult) {
        // The raw result string is dropped, and only the parsed bean is passed on.
        request.view.onLessonReplaced(replaceLessonBean);
    }

}
