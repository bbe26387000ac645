/*
 * Loads one page of comments for a course, reading both the course id and the page from the view.
 * The view is passed directly as the callback for the CommonCommentBean result.
 */
package com.welrirel.request;

import com.welrirel.bean.CommonCommentBean;
import com.welrirel.net.ApiRequester;
import com.welrirel.view2.CommonCommentView;

import java.util.HashMap;

public class CommentRequest {
    private CommonCommentView view;

    public CommentRequest(CommonCommentView view) {
        this.view = view;
    }

    public void execute(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("courseId", view.getCourseId());
        params.put("page", view.getPage());

        ApiRequester<CommonCommentBean> requester = new ApiRequester<>();
        requester.postRequest(CommonCommentBean.class, params, "app.comment", this.view);
    }
}
