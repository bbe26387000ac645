/*
 * A callback for LessonIntroduceBean results that supplies a lesson id. It also receives error
 * text, and comments paired with a content string.
 */
package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.CommonCommentBean;
import com.welrirel.bean.LessonIntroduceBean;

public interface LessonIntroduceView extends ResultCallback<LessonIntroduceBean> {

    String getLessonId();

    void showError(String content);

    void showComments(CommonCommentBean bean, String content);
}
