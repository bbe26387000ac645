/*
 * Classifies the active connection into three constants by asking ConnectivityManager on each
 * call; nothing is cached.
 */
package com.welrirel.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型
 */
public class NetworkUtils {
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    /**
     * @return NETWORK_NONE 无网络，NETWORK_MOBILE 移动数据，NETWORK_WIFI WiFi（及其他不计流量的网络）
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is treated like having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is present but not connected counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        // Every connected type other than mobile, Ethernet for example, returns NETWORK_WIFI.
        return NETWORK_WIFI;
    }
}
