/*
 * A lazily created singleton keeps one Context. setContext must be called before dispatch, because
 * dispatch passes that Context to ActivityNavigator.
 */
package com.welrirel.net;

import android.content.Context;

import com.welrirel.model.CallBackModel;
import com.welrirel.utils.ActivityNavigator;
import com.welrirel.utils.PageTarget;

/**
 * 按CallBackModel的enumValue（PageTarget的序号）打开对应页面
 */
public class JsCallBackHandler {
    private static JsCallBackHandler instance;

    /**
     * Holds the Context last set; the singleton keeps it until it is replaced.
     */
    private Context context;

    public static synchronized JsCallBackHandler getInstance() {
        if (instance == null) {
            instance = new JsCallBackHandler();
        }
        return instance;
    }

    public JsCallBackHandler setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * @param newTask 从Activity以外（如推送的BroadcastReceiver）打开时为true
     */
    public void dispatch(CallBackModel model, boolean newTask) {
        // enumValue indexes PageTarget.values(), so the default -1 or any value past the last
        // ordinal throws ArrayIndexOutOfBoundsException.
        PageTarget target = PageTarget.values()[model.getEnumValue()];
        ActivityNavigator.launchPageNewTask(context, target, newTask);
    }
}
