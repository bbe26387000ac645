package com.welrirel.view2;

import com.welrirel.callback.ResultCallback;
import com.welrirel.bean.HomePersonalBean;

/**
 * Adds refresh and profile-update hooks on top of the HomePersonalBean callback.
 */
public interface HomePersonalView extends ResultCallback<HomePersonalBean> {

    void onRefresh();

    void updateProfile(String nickName, String portraitUrl, boolean switch2UserInfo);
}
