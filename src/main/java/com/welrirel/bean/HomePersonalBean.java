/*
 * Carries icon entries, video records and two strings for one view. Lists start empty and strings
 * start as empty strings, so getters return non-null values until a setter stores null. Setters
 * keep the reference they are given.
 */
package com.welrirel.bean;

import java.util.ArrayList;
import java.util.List;

public class HomePersonalBean {

	private List<IconsBean> icons = new ArrayList<IconsBean>();
	private List<VideoRecordBean> videos = new ArrayList<VideoRecordBean>();
	/**
	 * Starts as an empty string, so a caller cannot tell an unset image from one that was set to
	 * "".
	 */
	private String userDefaultImage =  "";
	private String slogan =  "";

	public List<IconsBean> getIcons() {
		return icons;
	}

	public void setIcons(List<IconsBean> icons) {
		this.icons = icons;
	}

	public List<VideoRecordBean> getVideos() {
		return videos;
	}

	public void setVideos(List<VideoRecordBean> videos) {
		this.videos = videos;
	}

	public String getUserDefaultImage() {
		return userDefaultImage;
	}

	public void setUserDefaultImage(String userDefaultImage) {
		this.userDefaultImage = userDefaultImage;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}



}
