package com.welrirel.callback;

/**
 * BaseActivity implements this interface, and its onIndexChanged does nothing by default.
 */
public interface IndexCallback {
    void onIndexChanged(int index);
}
