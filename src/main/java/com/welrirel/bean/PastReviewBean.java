package com.welrirel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of review courses and the count of all of them.
 */
public class PastReviewBean {

	private List<PastReviewListBean> courses = new ArrayList<PastReviewListBean>();
	private int totalCount = 0;

	public List<PastReviewListBean> getCourses() {
		return courses;
	}

	public void setCourses(List<PastReviewListBean> courses) {
		this.courses = courses;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
