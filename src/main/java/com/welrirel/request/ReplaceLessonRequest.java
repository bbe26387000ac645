package com.welrirel.request;

import com.welrirel.bean.HomePageBean;
import com.welrirel.bean.ReplaceLessonBean;
import com.welrirel.net.ApiRequester;
import com.welrirel.view2.HomePageView;

import java.util.HashMap;

public class ReplaceLessonRequest {
    /**
     * The field is package-private so that ReplaceLessonCallback can reach the view.
     */
    HomePageView view;

    public ReplaceLessonRequest(HomePageView view) {
        this.view = view;
    }

    public void replaceLesson(){
        HashMap<String, String> params = new HashMap<String, String>();
        ApiRequester<ReplaceLessonBean> requester = new ApiRequester<>();
        // A separate callback is used so that the success result reaches the view through
        // onLessonReplaced; failures reach its onFailure and onNetworkError.
        requester.postRequest(ReplaceLessonBean.class, params, "app.course.change", new ReplaceLessonCallback(this));
    }

    public void loadHomePage(){
        HashMap<String, String> params = new HashMap<String, String>();
        ApiRequester<HomePageBean> requester = new ApiRequester<>();
        requester.postRequest(HomePageBean.class, params, "app.index", this.view);
    }
}
