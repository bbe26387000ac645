/*
 * Pairs one page of NewsListBean rows with a page count. rows starts as an empty list and
 * totalPage as 0 until the setters replace them.
 */
package com.welrirel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of news and the number of pages.
 */
public class NewsPageInfoBean {

	/**
	 * setRows swaps in the caller's list itself instead of filling this one.
	 */
	private List<NewsListBean> rows = new ArrayList<NewsListBean>();
	private int totalPage = 0;

	public List<NewsListBean> getRows() {
		return rows;
	}

	public void setRows(List<NewsListBean> rows) {
		this.rows = rows;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
