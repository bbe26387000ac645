/*
 * Pairs one page of MessageListBean rows with a page count. rows starts as an empty list and
 * totalPage as 0 until the setters replace them.
 */
package com.welrirel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of messages and the number of pages.
 */
public class MessagePageInfoBean {

	/**
	 * setRows swaps in the caller's list itself instead of filling this one.
	 */
	private List<MessageListBean> rows = new ArrayList<MessageListBean>();
	private int totalPage = 0;

	public List<MessageListBean> getRows() {
		return rows;
	}

	public void setRows(List<MessageListBean> rows) {
		this.rows = rows;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
