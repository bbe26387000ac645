/*
 * Holds one news row: its title, a detail-page URL, a picture URL, and click and auth values. All
 * five are strings that start empty, so an unset field reads as an empty string.
 */
package com.welrirel.bean;

public class NewsListBean {

	private String title = "";
	private String newDetailUrl = "";
	private String pictureUrl = "";
	/**
	 * click is held as a String, so a caller that needs a number must parse it.
	 */
	private String click = "";
	private String auth = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNewDetailUrl() {
		return newDetailUrl;
	}

	public void setNewDetailUrl(String newDetailUrl) {
		this.newDetailUrl = newDetailUrl;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}
}
