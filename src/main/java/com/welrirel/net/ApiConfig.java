/*
 * Builds the three server URLs from an environment code and signs request parameters. The static
 * block runs applyEnvironment(getEnv()) once when the class is first used, so the stored
 * environment takes effect only if the Application exists by then. setEnv and setEnvUrl only save
 * values; the static URLs change when applyEnvironment runs again. buildRequestParams copies the
 * caller's map, adds the method name, signs the whole map and serialises it to JSON.
 */
package com.welrirel.net;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.welrirel.utils.AppContext;
import com.welrirel.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址与请求签名。环境（110 线上，111 开发，112 测试，113 自定义，114，115）
 * 与自定义地址保存在SharedPreferences中，启动时由applyEnvironment(getEnv())生效
 */
public class ApiConfig {
    /**
     * Key passed to SignUtils.sign for every request built here; changing it changes every sign
     * value.
     */
    public static final String SIGN_KEY = "welrirel-sign-key";

    /**
     * Used when nothing is stored or no Application exists yet; it is not a case in the switch, so
     * it takes the default branch.
     */
    public static final int ENV_RELEASE = 110;

    private static final String PREFS_NAME = "api_config";
    private static final String KEY_ENV = "env";
    private static final String KEY_ENV_URL = "envUrl";

    /**
     * Set only by applyEnvironment; apiUrl and portraitUrl are built from it.
     */
    public static String appUrl;
    /**
     * 所有method共用的接口地址，POST表单字段message
     */
    public static String apiUrl;
    public static String portraitUrl;

    static {
        // If AppContext has no Application yet, getEnv returns ENV_RELEASE and the release URLs
        // are used.
        applyEnvironment(getEnv());
    }

    public static void applyEnvironment(int env) {
        String base;
        switch (env) {
            case 111:
                base = "http://develop.app.example/";
                break;
            case 112:
                base = "http://test.app.example/";
                break;
            // The saved custom URL becomes the base, so it needs a trailing slash for "app/" to
            // join correctly; an empty one falls back to the release base below.
            case 113:
                base = getEnvUrl();
                break;
            case 114:
                base = "http://test129.app.example/";
                break;
            case 115:
                base = "http://test36.app.example/";
                break;
            // Any other value, ENV_RELEASE included, leaves base empty.
            default:
                base = "";
                break;
        }
        // The default branch and an empty custom URL both land here; for example env 110 ends with
        // apiUrl equal to the release base plus app/api.htm.
        if (base.length() == 0) {
            base = "http://app.example/";
        }
        // apiUrl and portraitUrl both build on appUrl, so this assignment must come first.
        appUrl = base + "app/";
        apiUrl = appUrl + "api.htm";
        portraitUrl = appUrl + "uploadPortrait.htm";
    }

    /**
     * 还没有Application时（启动之前）返回null，此时使用默认值
     */
    private static SharedPreferences getPrefs() {
        Application app = AppContext.getApplication();
        return app == null ? null : app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getEnv() {
        SharedPreferences prefs = getPrefs();
        // getInt also falls back to ENV_RELEASE when nothing has been saved.
        return prefs == null ? ENV_RELEASE : prefs.getInt(KEY_ENV, ENV_RELEASE);
    }

    public static void setEnv(int env) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            // Saving alone leaves the URLs as they are; they change only when applyEnvironment
            // runs again.
            prefs.edit().putInt(KEY_ENV, env).apply();
        }
    }

    public static String getEnvUrl() {
        SharedPreferences prefs = getPrefs();
        // Empty when unset or before the Application exists; applyEnvironment treats empty as the
        // release base.
        return prefs == null ? "" : prefs.getString(KEY_ENV_URL, "");
    }

    public static void setEnvUrl(String url) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_ENV_URL, url).apply();
        }
    }

    /**
     * 参数加上method和sign，转成JSON文本，作为表单字段message发送
     */
    public static String buildRequestParams(Map<String, String> params, String method) {
        // A fresh map, so adding method and sign leaves the caller's map unchanged.
        Map<String, String> message = new HashMap<>();
        if (params != null) {
            message.putAll(params);
        }
        if (method != null) {
            // A method key already in params is overwritten here.
            message.put("method", method);
        }
        // The signature covers every field, method included, but is computed before sign itself is
        // added; a sign key passed in params is replaced.
        message.put("sign", SignUtils.sign(SignUtils.buildQueryString(message), SIGN_KEY));
        return JSON.toJSONString(message);
    }

    public static String buildPortraitParams(Map<String, String> params, String method) {
        // Portrait uploads use the same signing and JSON form as every other request.
        return buildRequestParams(params, method);
    }
}
