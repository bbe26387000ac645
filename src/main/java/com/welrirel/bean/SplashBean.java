/*
 * Holds a list of IconsBean entries for start pages. The list is empty by default, so callers can
 * iterate it without a null check.
 */
package com.welrirel.bean;

import java.util.ArrayList;
import java.util.List;

public class SplashBean {

	private List<IconsBean> startPages = new ArrayList<IconsBean>();

	public List<IconsBean> getStartPages() {
		return startPages;
	}

	public void setStartPages(List<IconsBean> startPages) {
		this.startPages = startPages;
	}
}
