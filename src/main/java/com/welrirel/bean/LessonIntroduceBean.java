package com.welrirel.bean;

/**
 * A course's intro: counts and time as text, the intro page url, the price ("0.00" when free)
 * and the cover.
 */
public class LessonIntroduceBean {

	private String count = "";
	private String time = "";
	private String num = "";
	private String url = "";
	private String price = "";
	private String imageUrl = "";

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
