/*
 * Loads data for a lesson introduction screen in two independent calls. loadDetail posts the
 * course details with the view as callback, and loadComments posts the first page of comments
 * through a CommentCallback. The view field is package-visible so that callback can reach it.
 */
package com.welrirel.request;

import com.welrirel.bean.CommonCommentBean;
import com.welrirel.bean.LessonIntroduceBean;
import com.welrirel.net.ApiRequester;
import com.welrirel.view2.LessonIntroduceView;

import java.util.HashMap;

public class LessonDetailRequest {
    LessonIntroduceView view;

    public LessonDetailRequest(LessonIntroduceView view) {
        this.view = view;
    }

    public void loadDetail(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("courseId", view.getLessonId());
        ApiRequester<LessonIntroduceBean> requester = new ApiRequester<>();
        requester.postRequest(LessonIntroduceBean.class, params, "app.course.details", this.view);
    }

    public void loadComments(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("courseId", view.getLessonId());
        // This is always the first page, since no other page is requested here.
        params.put("page", "1");
        ApiRequester<CommonCommentBean> requester = new ApiRequester<>();
        // Comments go through CommentCallback, which forwards them to the view's showComments.
        requester.postRequest(CommonCommentBean.class, params, "app.comment", new CommentCallback(this));
    }
}
