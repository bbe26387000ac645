package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.HomePersonalBean;

/**
 * Adds refresh and version-update hooks on top of the HomePersonalBean callback.
 */
public interface HomePersonalView extends ResultCallback<HomePersonalBean> {

    void onRefresh();

    void showUpdate(String message, String url, boolean mustUpgrade);
}
