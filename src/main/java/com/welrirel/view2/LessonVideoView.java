/*
 * A callback for LessonVideoBean results that supplies the course id as a String.
 */
package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.LessonVideoBean;

public interface LessonVideoView extends ResultCallback<LessonVideoBean> {

	String getCourseId();
}
