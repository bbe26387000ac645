/*
 * A callback on the memberless EmptyBean, so its result carries no data. It supplies the old and
 * new passwords.
 */
package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.EmptyBean;

@SuppressWarnings("unused")
public interface EmptyView extends ResultCallback<EmptyBean> {

	String getOldPassword();
	String getNewPassword();
}
