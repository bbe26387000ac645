package com.welrirel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the expandable video list: its title and its VideoListViewBean children.
 */
public class VideoExpandableListViewBean {

	private String title = "";
	private List<VideoListViewBean> beanList = new ArrayList<VideoListViewBean>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<VideoListViewBean> getBeanList() {
		return beanList;
	}
}
