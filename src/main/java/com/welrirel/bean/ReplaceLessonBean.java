package com.welrirel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The batch of lessons that app.course.change hands out.
 */
public class ReplaceLessonBean {

	private List<ReplaceLessonListBean> courses = new ArrayList<ReplaceLessonListBean>();

	public List<ReplaceLessonListBean> getCourses() {
		return courses;
	}

	public void setCourses(List<ReplaceLessonListBean> courses) {
		this.courses = courses;
	}
}
