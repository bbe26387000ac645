package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.RegisterBean;

/**
 * Registration inputs are Strings, and startCountdown starts the code countdown.
 */
@SuppressWarnings("unused")
public interface RegisterView extends ResultCallback<RegisterBean> {

	String getPhone();
	String getVerifyCode();
	String getRegisterPassword();
	String getRegisteredMessage();

	void startCountdown();
}
