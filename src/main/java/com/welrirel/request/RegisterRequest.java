/*
 * Drives registration in steps through the view. checkUserExists queries the phone number, and its
 * UserQueryCallback calls sendSmsCode on failure. sendSmsCode asks for a verification SMS for that
 * number, and register then posts the phone, password, channel and the entered code. The view
 * field is package-visible so the callbacks can reach it.
 */
package com.welrirel.request;

import com.welrirel.bean.EmptyBean;
import com.welrirel.bean.RegisterBean;
import com.welrirel.net.ApiRequester;
import com.welrirel.view2.RegisterView;

import java.util.HashMap;

public class RegisterRequest {

    RegisterView view;

    public RegisterRequest(RegisterView view) {
        this.view = view;
    }

    public void checkUserExists(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account", view.getPhone());
        new ApiRequester<EmptyBean>().postRequest(null, params, "app.user.query", new UserQueryCallback(this));
    }

    /**
     * When this request completes, SmsCallback calls the view's startCountdown.
     */
    public void sendSmsCode(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", view.getPhone());
        // The model name and timely flag are sent to the SMS service as fixed values.
        params.put("model", "USER_MOBILE_AUTH_SMS");
        params.put("timely", "1");
        new ApiRequester<EmptyBean>().postRequest(null, params, "app.aojuedu.message.send", new SmsCallback(this));
    }

    public void register(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", view.getPhone());
        params.put("password", view.getRegisterPassword());
        params.put("channel", "android");
        params.put("verifyCode", view.getVerifyCode());

        new ApiRequester<RegisterBean>().postRequest(RegisterBean.class, params, "app.register", this.view);
    }
}
