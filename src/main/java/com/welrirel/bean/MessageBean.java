/*
 * Wraps one MessagePageInfoBean. It is created eagerly, so getPageInfo is non-null until a setter
 * replaces it.
 */
package com.welrirel.bean;

public class MessageBean {

	private MessagePageInfoBean pageInfo = new MessagePageInfoBean();

	public MessagePageInfoBean getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(MessagePageInfoBean pageInfo) {
		this.pageInfo = pageInfo;
	}
}
