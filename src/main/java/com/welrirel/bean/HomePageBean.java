/*
 * Groups the home page data into three lists: banners, icons and course or certificate cards.
 */
package com.welrirel.bean;

import java.util.ArrayList;
import java.util.List;

public class HomePageBean {

	/**
	 * Each list starts empty rather than null. The getters return the stored list itself, so
	 * changes made through it change this bean.
	 */
	private List<BannerBean> banners = new ArrayList<BannerBean>();
	private List<IconsBean> icons = new ArrayList<IconsBean>();
	private List<CourseCertBean> courseCerts = new ArrayList<CourseCertBean>();

	public List<BannerBean> getBanners() {
		return banners;
	}

	/**
	 * The setter replaces the list object, so it can store null.
	 */
	public void setBanners(List<BannerBean> banners) {
		this.banners = banners;
	}

	public List<IconsBean> getIcons() {
		return icons;
	}

	public void setIcons(List<IconsBean> icons) {
		this.icons = icons;
	}

	public List<CourseCertBean> getCourseCerts() {
		return courseCerts;
	}

	public void setCourseCerts(List<CourseCertBean> courseCerts) {
		this.courseCerts = courseCerts;
	}
}
