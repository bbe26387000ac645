/*
 * Holds one video entry of the expandable video list: its id, title, a free flag, the video path
 * and its image. The strings start empty and free starts false.
 */
package com.welrirel.bean;

public class VideoListViewBean {

	private String videoId = "";
	private String title = "";
	/**
	 * Defaults to false, so an entry counts as not free unless a setter marks it.
	 */
	private boolean free = false;
	private String videoPath = "";
	private String videoImage = "";

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isFree() {
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}
}
