/*
 * Holds a user's id, mobile number and invitation code as strings that start empty. RegisterBean
 * creates one of these as its default user.
 */
package com.welrirel.bean;

public class UserBean {

	private String id = "";
	private String mobile = "";
	private String invitationCode = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}
}
