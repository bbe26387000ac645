/*
 * Wraps one user, starting with an empty UserBean as its default.
 */
package com.welrirel.bean;

public class RegisterBean {

	private UserBean user = new UserBean();

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}
}
