/*
 * Pairs a UserBean with a portrait URL. Both start non-null, as a new UserBean and an empty
 * string, so callers can read them before any setter runs.
 */
package com.welrirel.bean;

public class LoginBean {

	private UserBean user = new UserBean();
	private String portraitUrl = "";

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
}
