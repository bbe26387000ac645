/*
 * A callback for HomePageBean results with one extra hook that receives a ReplaceLessonBean.
 */
package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.HomePageBean;
import com.welrirel.bean.ReplaceLessonBean;

public interface HomePageView extends ResultCallback<HomePageBean> {

    void onLessonReplaced(ReplaceLessonBean bean);
}
