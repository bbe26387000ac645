package com.welrirel.bean;

import android.graphics.Bitmap;

/**
 * A share without a set type is a link (200); 100 shares a picture. ShareDialog reads the bitmap
 * before imageUrl; nothing sets the bitmap, and imageUrl stays null until a setter passes one.
 */
public class ShareBean {

	private String title = "";
	private String content = "";
	private String imageUrl = null;
	private String shareUrl = "";
	private int shareType = 200;
	private Bitmap bitmap = null;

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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
