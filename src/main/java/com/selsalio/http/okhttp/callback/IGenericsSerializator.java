package com.selsalio.http.okhttp.callback;

/**
 * 将结果解析成一个目标类
 */
public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
