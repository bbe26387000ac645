/*
 * Holds a video record keyed by course id, with its title, image and path. Unlike
 * VideoListViewBean it carries courseId instead of videoId and has no free flag; all four strings
 * start empty.
 */
package com.welrirel.bean;

public class VideoRecordBean {

	private String courseId = "";
	private String title = "";
	private String videoImage = "";
	private String videoPath = "";

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}
}
