/*
 * A callback on the memberless CertSignUpBean that supplies five sign-up values, each as a String.
 */
package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.CertSignUpBean;

@SuppressWarnings("unused")
public interface CertSignUpView extends ResultCallback<CertSignUpBean> {

	String getRealName();
	String getGender();
	String getEmail();
	String getLevel();
	String getSubject();
}
