/*
 * Holds one comment, with its author, text, picture and time, all as strings.
 */
package com.welrirel.bean;

public class CommentBean {

	/**
	 * The fields default to "", so an unset field reads as empty text.
	 */
	private String auth = "";
	private String content = "";
	private String pic = "";
	private String time = "";

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
