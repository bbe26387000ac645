/*
 * Holds the same five properties as BannerBean, with the same names and defaults, but as a
 * separate class, so a value of one type cannot be assigned to the other.
 */
package com.welrirel.bean;

public class IconsBean {

	private String hrefUrl = "";
	/**
	 * An int flag that starts at 0; any int is stored as given.
	 */
	private int isLogin = 0;
	private String picUrl = "";
	private String skipAdress = "";
	private String title = "";

	public String getHrefUrl() {
		return hrefUrl;
	}

	public void setHrefUrl(String hrefUrl) {
		this.hrefUrl = hrefUrl;
	}

	public int getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(int isLogin) {
		this.isLogin = isLogin;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getSkipAdress() {
		return skipAdress;
	}

	public void setSkipAdress(String skipAdress) {
		this.skipAdress = skipAdress;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
