/*
 * Holds one replacement lesson row: id, title, summary, image, a count and a price. The strings
 * start empty and count starts at 0.
 */
package com.welrirel.bean;

public class ReplaceLessonListBean {

	private String id = "";
	private String title = "";
	private String summary = "";
	private String image = "";
	private int count = 0;
	/**
	 * price stays a String, so any arithmetic or formatting on it is left to the caller.
	 */
	private String price = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
