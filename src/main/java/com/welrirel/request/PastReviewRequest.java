/*
 * Lists past review courses one page at a time. courseType is fixed to review and the page comes
 * from the view.
 */
package com.welrirel.request;

import com.welrirel.bean.PastReviewBean;
import com.welrirel.net.ApiRequester;
import com.welrirel.view2.PastReviewView;

import java.util.HashMap;

public class PastReviewRequest {
    private PastReviewView view;

    public PastReviewRequest(PastReviewView view) {
        this.view = view;
    }

    public void execute(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("courseType", "review");
        params.put("page", view.getPage());
        // This call sizes pages with limit, set to ten, whereas the message and news queries use
        // rows.
        params.put("limit", "10");

        ApiRequester<PastReviewBean> requester = new ApiRequester<>();
        requester.postRequest(PastReviewBean.class, params, "app.course.list.query", this.view);
    }
}
