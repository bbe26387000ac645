/*
 * Sends a certificate enrollment form with name, gender, email, subject and level taken from the
 * view. The view also receives the CertSignUpBean result.
 */
package com.welrirel.request;

import com.welrirel.bean.CertSignUpBean;
import com.welrirel.net.ApiRequester;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view2.CertSignUpView;

import java.util.HashMap;

public class CertEnrollRequest {
    private CertSignUpView view;

    public CertEnrollRequest(CertSignUpView view) {
        this.view = view;
    }

    public void execute(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", view.getRealName());
        params.put("gender", view.getGender());
        // The mobile number comes from the stored user preferences, not from the form, so the
        // enrollment is tied to the stored account's number.
        params.put("mobile", UserPreferences.getInstance().getUserMobile());
        params.put("email", view.getEmail());
        params.put("subject", view.getSubject());
        params.put("level", view.getLevel());

        ApiRequester<CertSignUpBean> requester = new ApiRequester<>();
        requester.postRequest(CertSignUpBean.class, params, "app.cert.enrol", this.view);
    }
}
