/*
 * A callback for PastReviewBean results that supplies a page value as a String.
 */
package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.PastReviewBean;

public interface PastReviewView extends ResultCallback<PastReviewBean> {

	String getPage();
}
