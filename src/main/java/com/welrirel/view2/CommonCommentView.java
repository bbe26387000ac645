/*
 * A callback for CommonCommentBean results that also supplies a course id and a page, both as
 * Strings.
 */
package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.CommonCommentBean;

@SuppressWarnings("unused")
public interface CommonCommentView extends ResultCallback<CommonCommentBean> {

	String getCourseId();

	String getPage();

}
