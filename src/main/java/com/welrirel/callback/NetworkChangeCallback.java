package com.welrirel.callback;

/**
 * BaseActivity implements this interface, and its onNetworkChanged does nothing by default.
 */
public interface NetworkChangeCallback {
    void onNetworkChanged(int networkType);
}
