/*
 * Wraps fastjson's parseArray so that any parse failure prints its stack trace and returns null
 * instead of throwing; callers must check for null.
 */
package com.welrirel.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Json List数据分析
 * 
 */
public class JsonListParser {

    public static List parseArray(String text, final Class clazz) {
        List result = null;

        try {
            result = JSON.parseArray(text, clazz);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }
}
