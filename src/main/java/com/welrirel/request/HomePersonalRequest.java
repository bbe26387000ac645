package com.welrirel.request;

import com.welrirel.bean.HomePersonalBean;
import com.welrirel.bean.VersionUpdateBean;
import com.welrirel.net.ApiRequester;
import com.welrirel.utils.AppContext;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view2.HomePersonalView;

import java.util.HashMap;

public class HomePersonalRequest {

    HomePersonalView view;

    public HomePersonalRequest(HomePersonalView view) {
        this.view = view;
    }

    public void loadPersonal() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", UserPreferences.getInstance().getUserId());
        new ApiRequester<HomePersonalBean>().postRequest(HomePersonalBean.class, params, "app.user.index", view);
    }

    public void checkVersion(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", "ANDROID");
        new ApiRequester<VersionUpdateBean>().postRequest(VersionUpdateBean.class,
                params, "app.version.query", new VersionUpdateCallback(this));
    }

    final void handleVersion(VersionUpdateBean versionUpdateBean) {
        // With these empty defaults, a null bean always counts as up to date, because any string
        // compares at or above "".
        String version = "";
        String content = "";
        boolean must = false;
        if (versionUpdateBean != null) {
            version = versionUpdateBean.getVersion();
            content = versionUpdateBean.getContent();
            must = versionUpdateBean.isMust();
        }
        // String.compareTo orders character by character, not by numeric version parts. An equal
        // or higher local version only refreshes.
        if (getLocalVersion().compareTo(version) >= 0) {
            view.onRefresh();
        } else {
            // The arguments go content first, then version, then the must flag.
            this.view.updateProfile(content, version, must);
        }
    }

    private String getLocalVersion() {
        return AppContext.getVersionName();
    }
}
