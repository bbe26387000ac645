/*
 * Serves a lesson video screen: loadVideo fetches the course's videos for the view, and
 * logVideoView records that the stored user watched the given video of that course. The log call's
 * outcome goes to VideoViewLogCallback, which ignores every event, so the view never hears about
 * it.
 */
package com.welrirel.request;

import com.welrirel.bean.EmptyBean;
import com.welrirel.bean.LessonVideoBean;
import com.welrirel.net.ApiRequester;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view2.LessonVideoView;

import java.util.HashMap;

public class LessonVideoRequest {
    LessonVideoView view;

    public LessonVideoRequest(LessonVideoView view) {
        this.view = view;
    }

    public void loadVideo(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("courseId", view.getCourseId());
        ApiRequester<LessonVideoBean> requester = new ApiRequester<>();
        requester.postRequest(LessonVideoBean.class, params, "app.course.video", this.view);
    }

    public void logVideoView(String id){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("courseId", view.getCourseId());
        params.put("userId", UserPreferences.getInstance().getUserId());
        // The video id comes from the caller and the course id from the view.
        params.put("videoId", id);

        ApiRequester<EmptyBean> requester = new ApiRequester<>();
        requester.postRequest(null, params, "app.user.video.view.log.add", new VideoViewLogCallback(this));
    }
}
