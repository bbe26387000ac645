/*
 * Reads the response body as text and turns it into the type argument that a subclass gives this
 * class. The text goes to the serializer supplied at construction, unless that type is String, in
 * which case it is returned as is.
 */
package com.selsalio.http.okhttp.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 范型回调,返回结果是json，需要将json转为范型
 * 相当于对StringCallback的处理序列化转化
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    IGenericsSerializator mGenericsSerializator;
    
    public GenericsCallback(IGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String json = response.body().string();//取得网络返回的JSON
        Type genType = getClass().getGenericSuperclass();//获取父类的类型
        // The type comes from the direct superclass, so a concrete subclass must name T, as in new
        // GenericsCallback<User>(s){}; otherwise the ParameterizedType cast fails.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0];//取得返回实体
        if (entityClass == String.class) {//如果返回的是String，直接返回，否则解析成对应的实体
            return (T) json;
        }
        return mGenericsSerializator.transform(json, entityClass);
    }
}
