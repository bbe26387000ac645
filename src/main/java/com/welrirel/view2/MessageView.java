/*
 * A callback for MessageBean results that supplies a page value as a String.
 */
package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.MessageBean;

public interface MessageView extends ResultCallback<MessageBean> {

	String getPage();
}
