/*
 * Wraps one list of CertIntroduceListBean entries. It starts as an empty ArrayList, so
 * getCourseCerts returns a list until a setter replaces it.
 */
package com.welrirel.bean;

import java.util.ArrayList;
import java.util.List;

public class CertDetailBean {

	private List<CertIntroduceListBean> courseCerts = new ArrayList<CertIntroduceListBean>();

	public List<CertIntroduceListBean> getCourseCerts() {
		return courseCerts;
	}

	public void setCourseCerts(List<CertIntroduceListBean> courseCerts) {
		this.courseCerts = courseCerts;
	}


}
