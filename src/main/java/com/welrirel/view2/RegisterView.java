package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.RegisterBean;

/**
 * Registration inputs are Strings, and submitRegister lets callers trigger submission on the view.
 */
@SuppressWarnings("unused")
public interface RegisterView extends ResultCallback<RegisterBean> {

	String getPhone();
	String getVerifyCode();
	String getRegisterPassword();
	String getInviteCode();

	void submitRegister();
}
