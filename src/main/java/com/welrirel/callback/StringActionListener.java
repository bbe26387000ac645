/*
 * Listener with a plain trigger plus select and submit events carrying strings.
 */
package com.welrirel.callback;

/**
 * @Description: 字符串回调函数
 */
public interface StringActionListener {
    void onTrigger();

    void onSelect(String content);

    void onSubmit(String content);
}
