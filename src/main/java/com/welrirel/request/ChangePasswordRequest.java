/*
 * Submits a password change in which the account is the stored user mobile and the old and new
 * passwords come from the view. The view also receives the outcome.
 */
package com.welrirel.request;

import com.welrirel.bean.EmptyBean;
import com.welrirel.net.ApiRequester;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view2.EmptyView;

import java.util.HashMap;

public class ChangePasswordRequest {
    private EmptyView view;

    public ChangePasswordRequest(EmptyView view) {
        this.view = view;
    }

    public void execute(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account", UserPreferences.getInstance().getUserMobile());
        params.put("oldPwd", view.getOldPassword());
        params.put("newPwd", view.getNewPassword());

        ApiRequester<EmptyBean> requester = new ApiRequester<>();
        // No result class is passed here, as in the other requests typed with EmptyBean.
        requester.postRequest(null, params, "app.change.pwd", this.view);
    }
}
