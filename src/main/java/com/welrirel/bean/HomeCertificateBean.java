/*
 * Groups three lists for one screen: course certificates and two lists of IconsBean entries. Each
 * list starts as an empty ArrayList, so getters return an empty list rather than null until a
 * setter runs. Setters keep the reference they are given and do not copy it, so later changes to
 * the caller's list show through here.
 */
package com.welrirel.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeCertificateBean {

	private List<CourseCertBean> courseCerts = new ArrayList<CourseCertBean>();
	/**
	 * Has the same element type as the next field; only the field and getter names keep the two
	 * lists apart, so callers must pick the matching getter.
	 */
	private List<IconsBean> recommendedTeacherErects = new ArrayList<IconsBean>();
	private List<IconsBean> recommendedTeacherTransverses = new ArrayList<IconsBean>();

	public List<CourseCertBean> getCourseCerts() {
		return courseCerts;
	}

	public void setCourseCerts(List<CourseCertBean> courseCerts) {
		this.courseCerts = courseCerts;
	}

	public List<IconsBean> getRecommendedTeacherErects() {
		return recommendedTeacherErects;
	}

	public void setRecommendedTeacherErects(List<IconsBean> recommendedTeacherErects) {
		this.recommendedTeacherErects = recommendedTeacherErects;
	}

	public List<IconsBean> getRecommendedTeacherTransverses() {
		return recommendedTeacherTransverses;
	}

	public void setRecommendedTeacherTransverses(List<IconsBean> recommendedTeacherTransverses) {
		this.recommendedTeacherTransverses = recommendedTeacherTransverses;
	}


}
