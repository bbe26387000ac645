package com.welrirel.bean;

/**
 * The newest version the server holds; must means the update cannot be put off.
 */
public class VersionUpdateBean {

	private String version = "";
	private String content = "";
	private boolean must = false;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isMust() {
		return must;
	}

	public void setMust(boolean must) {
		this.must = must;
	}
}
