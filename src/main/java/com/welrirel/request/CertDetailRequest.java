/*
 * Posts the certificate detail query for the id the view supplies. The view itself is the callback
 * and receives the CertDetailBean result or the failure.
 */
package com.welrirel.request;

import com.welrirel.bean.CertDetailBean;
import com.welrirel.net.ApiRequester;
import com.welrirel.view2.CertDetailView;

import java.util.HashMap;

public class CertDetailRequest {
    private CertDetailView view;

    public CertDetailRequest(CertDetailView view) {
        this.view = view;
    }

    public void execute(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", view.getCertId());

        ApiRequester<CertDetailBean> requester = new ApiRequester<>();
        requester.postRequest(CertDetailBean.class, params, "app.cert.details", this.view);
    }
}
