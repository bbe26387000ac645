/*
 * Fetches the home certificate data and hands the HomeCertificateBean to whatever ResultCallback
 * was passed in, rather than to a view.
 */
package com.welrirel.request;

import com.welrirel.bean.HomeCertificateBean;
import com.welrirel.callback.ResultCallback;
import com.welrirel.net.ApiRequester;

import java.util.HashMap;

public class CertificateRequest {
    private ResultCallback<HomeCertificateBean> callback;

    public CertificateRequest(ResultCallback<HomeCertificateBean> callback) {
        this.callback = callback;
    }

    public void execute(){
        // The map is sent empty, so the method name alone selects the data.
        HashMap<String, String> params = new HashMap<String, String>();
        ApiRequester<HomeCertificateBean> requester = new ApiRequester<>();
        requester.postRequest(HomeCertificateBean.class, params, "app.cert", this.callback);
    }

}
