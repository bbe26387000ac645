/*
 * Routes the lesson comments reply from LessonDetailRequest into its view. Failures go to
 * showError, and results go to showComments together with the raw response, while start and
 * completion do nothing.
 */
package com.welrirel.request;

import com.welrirel.bean.CommonCommentBean;
import com.welrirel.callback.ResultCallback;

class CommentCallback implements ResultCallback<CommonCommentBean> {

    final LessonDetailRequest request;

    CommentCallback(LessonDetailRequest request) {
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
        request.view.showError(message);
    }

    @Override
    public void onResult(CommonCommentBean commonCommentBean, String rawResult) {
        request.view.showComments(commonCommentBean, rawResult);
    }

}
