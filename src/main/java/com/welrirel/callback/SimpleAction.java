/*
 * Single no-argument trigger callback carrying no data or result.
 */
package com.welrirel.callback;

/**
 * 基本操作流程回调函数
 */
public interface SimpleAction {
    void onTriggered();
}
