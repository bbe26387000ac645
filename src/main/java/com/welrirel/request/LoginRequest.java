/*
 * Posts the login with the account and password the view supplies, sent as mobile and password.
 * The view receives the LoginBean result or the failure.
 */
package com.welrirel.request;

import com.welrirel.bean.LoginBean;
import com.welrirel.net.ApiRequester;
import com.welrirel.view2.LoginView;

import java.util.HashMap;

public class LoginRequest {
    private LoginView view;

    public LoginRequest(LoginView view) {
        this.view = view;
    }

    public void execute(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", view.getAccount());
        params.put("password", view.getLoginPassword());

        ApiRequester<LoginBean> requester = new ApiRequester<>();
        requester.postRequest(LoginBean.class, params, "app.login", this.view);
    }
}
