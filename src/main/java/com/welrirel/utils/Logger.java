/*
 * Routes log calls to android.util.Log through one static switch, enabled, which starts false, so
 * nothing is written until some code sets it true.
 */
package com.welrirel.utils;

import android.util.Log;

/**
 * 日志打印控制 不直接使用Log，用于统一控制日志输出
 * 
 */
public class Logger {
    public static boolean enabled = false;

    private static int maxLength = 2000;


    public static void info(String tag, String message) {
        if (enabled) {
            // A null or empty tag drops the message silently, and every level method below repeats
            // this rule.
            if (null != tag && tag.length() != 0) {
                Log.i(tag, message);
            }
        }
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            if (null != tag && tag.length() != 0) {
                Log.d(tag, message);
            }
        }
    }

    public static void warn(String tag, String message) {
        if (enabled) {
            if (null != tag && tag.length() != 0) {
                Log.w(tag, message);
            }
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            if (null != tag && tag.length() != 0) {
                Log.e(tag, message);
            }
        }
    }

    /**
     * @param tag 表示标识
     * @param message 表示日志内容
     * @param throwable 表示异常对像
     */
    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        // Passes the throwable to Log.e so its stack trace is printed with the message.
        if (enabled) {
            if (null != tag && tag.length() != 0) {
                Log.e(tag, message, throwable);
            }
        }
    }

}
