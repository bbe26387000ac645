/*
 * Holds the process Application in a static field so code without a Context can reach it;
 * setApplication must run once before getContext or getApplication.
 */
package com.welrirel.utils;

import android.app.Application;
import android.content.Context;

/**
 * App容器 用于获取Application、Context
 * 
 */
public class AppContext {
    private static Application application;

    /**
     * A second call throws IllegalStateException, even when it is passed the same object.
     */
    public static void setApplication(Application app) {
        if (application == null) {
            application = app;
        } else {
            throw new IllegalStateException(
                    "application already holded 'application'.");
        }
    }

    /**
     * Throws NullPointerException if called before setApplication.
     */
    public static Context getContext() {
        return application.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * 获取当前App版本名称
     */
    public static String getVersionName(){
        return "1.0";
    }
}
