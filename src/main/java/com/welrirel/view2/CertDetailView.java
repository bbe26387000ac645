/*
 * A result callback for CertDetailBean that also supplies the certificate id as a String.
 */
package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.CertDetailBean;

public interface CertDetailView extends ResultCallback<CertDetailBean> {

	String getCertId();
}
