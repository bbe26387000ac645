/*
 * Pages through pushed messages for the stored user. The user name sent is the stored mobile
 * number, the page comes from the view, and rows fixes ten messages per page.
 */
package com.welrirel.request;

import com.welrirel.bean.MessageBean;
import com.welrirel.net.ApiRequester;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view2.MessageView;

import java.util.HashMap;

public class MessageRequest {
    private MessageView view;

    public MessageRequest(MessageView view) {
        this.view = view;
    }

    public void execute(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", UserPreferences.getInstance().getUserMobile());
        params.put("page", view.getPage());
        params.put("rows", "10");

        ApiRequester<MessageBean> requester = new ApiRequester<>();
        requester.postRequest(MessageBean.class, params, "app.message.push.query", this.view);
    }
}
