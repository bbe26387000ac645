/*
 * A callback for NewsBean results that supplies a page and a category id as Strings.
 */
package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.NewsBean;

public interface NewsView extends ResultCallback<NewsBean> {

	String getPage();
	String getCategoryId();
}
