/*
 * Queries one page of news for the category the view names. The view, passed as callback, receives
 * the NewsBean result.
 */
package com.welrirel.request;

import com.welrirel.bean.NewsBean;
import com.welrirel.net.ApiRequester;
import com.welrirel.view2.NewsView;

import java.util.HashMap;

public class NewsRequest {
    private NewsView view;

    public NewsRequest(NewsView view) {
        this.view = view;
    }

    public void execute(){
        HashMap<String, String> params = new HashMap<String, String>();
        // The category is read from the view each time execute runs.
        params.put("categoryId", view.getCategoryId());
        params.put("page", view.getPage());
        // Ten items per page. The page value comes from the view's getPage.
        params.put("rows", "10");

        ApiRequester<NewsBean> requester = new ApiRequester<>();
        requester.postRequest(NewsBean.class, params, "app.news.query", this.view);
    }
}
