/*
 * A callback for LoginBean results that supplies the account and password as Strings.
 */
package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.LoginBean;

public interface LoginView extends ResultCallback<LoginBean> {

	String getAccount();
	String getLoginPassword();
}
