/*
 * Builds a signing string from a parameter map and signs it. buildQueryString sorts the map's keys
 * into key=value pairs, and sign appends the secret key and returns the MD5 hex of the result from
 * Md5Encoder.
 */
package com.welrirel.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * SignUtils
 *
 */
public class SignUtils {
    public static boolean isEmpty(String str) {
        // The text null in any letter case counts as empty, so such values are left out of the
        // query string.
        return str == null || str.equalsIgnoreCase("null") || str.equals("");
    }

    public static String buildQueryString(Map param) {
        JSONObject jsonParam = (JSONObject) JSONObject.toJSON(param);
        StringBuffer qs = new StringBuffer();
        String v;
        ArrayList<String> sortedKeys  = new ArrayList<String>(jsonParam.keySet());
        // Keys sort case-insensitively, so a map of b=2 and A=1 yields A=1&b=2; empty values are
        // skipped.
        Collections.sort(sortedKeys, String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < sortedKeys.size(); i++) {
            String key = sortedKeys.get(i);
            v = jsonParam.getString(key);

            if (!isEmpty(v)){
                if (v.contains("[")){
                    List list = JsonListParser.parseArray(v, Object.class);
                    // Values that contain [ and parse as a JSON array are left out. If parsing
                    // fails, the list is null and the value is kept.
                    if (!(list instanceof List)){//列表不参与签名
                        qs.append((i == 0 ? "" : "&") + key + "=" + v);
                    }
                }else{
                    qs.append((i == 0 ? "" : "&") + key + "=" + v);
                }
            }
        }
        String qsStr = qs.toString();
        // The separator depends on the key's index, not on whether anything was appended yet, so
        // skipping the first key leaves a leading & that is stripped here.
        if (qsStr.startsWith("&")) qsStr = qsStr.replaceFirst("&", "");
        return qsStr;
    }

    public static String sign(String queryString, String secretKey) {
        if (queryString == null) return "";
        return md5Sign(queryString, secretKey);
    }

    private static String md5Sign(String queryString, String secretKey) {
        if (queryString == null) return "";
        String sourceStr = queryString + "&key=" + secretKey;
        String resultStr = null;
        try {
            resultStr = Md5Encoder.getInstance().md5(sourceStr.getBytes("utf-8"));
        } catch (Exception e) {
            // On failure, such as an unsupported encoding, the signature is an empty string.
            System.out.println("MD5加签名异常" + e.getMessage());
            resultStr = "";
        }
        return resultStr;
    }
}
