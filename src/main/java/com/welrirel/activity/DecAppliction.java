package com.welrirel.activity;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.jpush.android.api.JPushInterface;

import com.welrirel.net.ApiConfig;
import com.welrirel.net.NetworkUtils;
import com.welrirel.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities, and at start gives AppContext its application,
 * applies the stored environment, starts push and passes connectivity changes to the current page.
 */
public class DecAppliction extends Application {
    private static DecAppliction instance;
    private final List<Activity> activities = new ArrayList<>();

    public static DecAppliction getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.setApplication(this);
        ApiConfig.applyEnvironment(ApiConfig.getEnv());
        JPushInterface.init(this);
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Tells the current page the new network type (0 is mobile data).
     */
    static class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BaseActivity.currentCallback != null) {
                BaseActivity.currentCallback.onNetworkChanged(NetworkUtils.getNetworkType(context));
            }
        }
    }
}
