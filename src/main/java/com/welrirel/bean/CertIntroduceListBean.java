/*
 * Holds one certificate introduction entry: its title, price text, summary, content, image and
 * type text, read and written through plain getters and setters.
 */
package com.welrirel.bean;

public class CertIntroduceListBean {

	/**
	 * Every field starts as "", so the getters return "" rather than null until a setter runs. A
	 * setter can still store null.
	 */
	private String title = "";
	/**
	 * The price is kept as text, not as a number.
	 */
	private String priceStr = "";
	private String summary = "";
	private String content = "";
	private String image = "";
	private String typeStr = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPriceStr() {
		return priceStr;
	}

	public void setPriceStr(String priceStr) {
		this.priceStr = priceStr;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}
}
