/*
 * Wraps one NewsPageInfoBean. It is created up front, so getPageInfo is non-null until it is
 * replaced.
 */
package com.welrirel.bean;

public class NewsBean {
	private NewsPageInfoBean pageInfo = new NewsPageInfoBean();

	public NewsPageInfoBean getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(NewsPageInfoBean pageInfo) {
		this.pageInfo = pageInfo;
	}
}
