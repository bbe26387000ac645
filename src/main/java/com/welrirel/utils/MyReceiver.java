/*
 * Receives JPush broadcasts and acts on them by action. Most actions are only logged, and a custom
 * message is passed to an empty handler. An opened notification is reported back to JPush and
 * turned into navigation: the extra JSON is read and its message field is mapped to a
 * CallBackModel with Gson. A model with a non-negative enum value goes to JsCallBackHandler;
 * otherwise MainActivity is started in a new task. All of onReceive runs inside one catch that
 * logs failures instead of letting them reach the system.
 */
package com.welrirel.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.welrirel.activity.MainActivity;
import com.welrirel.model.CallBackModel;
import com.welrirel.net.JsCallBackHandler;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try{
        // Missing extras are replaced by an empty bundle, so printBundle and the getters below
        // need no null checks.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        // printBundle runs even when Logger is disabled, because the message string is built
        // before Logger.debug checks its switch.
        Logger.debug("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Logger.debug("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.debug("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleCustomMessage(context,bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.debug("JPush", "[MyReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.debug("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.debug("JPush", "[MyReceiver] 用户点击打开了通知");
            // Reports the open to JPush with the message id before navigating.
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
            handleNotificationOpened(context,bundle);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.debug("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connection state is read from the intent rather than the bundle, with false when
            // the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.warn("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger.debug("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
        }catch (Exception e){
            Logger.errorWithThrowable("JPush", "[MyReceiver] onReceive failed - " + intent.getAction(), e);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Notification id and connection state are stored as int and boolean, so they are read
            // with their typed getters; other keys, apart from the extra JSON, are read as
            // strings.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra JSON is skipped. Otherwise each top-level field is appended as
                // its own line, and invalid JSON only logs an error, keeping the lines built so
                // far.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.info("JPush", "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.error("JPush", "Get message extra JSON error!");
                }
            }else{
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleCustomMessage(Context context, Bundle bundle) {
    }

    //打开自定义的Activity
    private void handleNotificationOpened(Context context, Bundle bundle) {
        Logger.info("PushNav","EXTRA_EXTRA = " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        // A notification without extra JSON just opens the main screen.
        if(TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))){
                startMainActivity(context);
            }else{
            CallBackModel model = new CallBackModel();
            try {
                JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                Gson gson = new Gson();
                // The message field is itself JSON text inside the extra JSON. An absent field
                // gives an empty string, which Gson maps to null. If parsing throws, the model
                // created above is kept and the check below decides on it.
                model = gson.fromJson(jsonObject.optString("message", ""),CallBackModel.class);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // A null model or a negative enum value falls back to the main screen.
            if(model != null && model.getEnumValue() >= 0){
                Logger.info("PushNav","EnumValue = " + model.getEnumValue());
            JsCallBackHandler.getInstance().setContext(context).dispatch(model,true);
            }else{
                startMainActivity(context);
            }
        }
    }

    private void startMainActivity(Context context){
        Intent intent = new Intent(context,MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Logger.info("PushNav","启动主页");
        context.startActivity(intent);
    }
}
