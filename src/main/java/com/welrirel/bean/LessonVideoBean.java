/*
 * Combines a purchase flag, a price and a list of video entries. buy defaults to false, price to
 * an empty string and the list to an empty ArrayList.
 */
package com.welrirel.bean;

import java.util.ArrayList;
import java.util.List;

public class LessonVideoBean {

	private boolean buy =  false;
	/**
	 * The price is kept as text, so no numeric format or range is enforced here.
	 */
	private String price =  "";
	private List<VideoListViewBean> videos = new ArrayList<VideoListViewBean>();

	public boolean isBuy() {
		return buy;
	}

	public void setBuy(boolean buy) {
		this.buy = buy;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public List<VideoListViewBean> getVideos() {
		return videos;
	}

	public void setVideos(List<VideoListViewBean> videos) {
		this.videos = videos;
	}
}
