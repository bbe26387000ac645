/*
 * Single no-argument callback; CertDetailActivity implements it with an empty body.
 */
package com.welrirel.callback;

/**
 * Description: 相关事件回调函数
 */
public interface ActionCallback {
    void onAction();
}
