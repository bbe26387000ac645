/*
 * Holds the text for one share: a title, content, an image address and the share link. Unlike
 * ShareBean, whose imageUrl starts null, every field here starts as an empty string.
 */
package com.welrirel.bean;

public class ShareContentBean {

	private String title = "";
	private String content = "";
	private String imageAdress = "";
	private String shareUrl = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageAdress() {
		return imageAdress;
	}

	public void setImageAdress(String imageAdress) {
		this.imageAdress = imageAdress;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
