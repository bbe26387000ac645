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
        // With these empty defaults, a null bean always counts as up to date, because "" compares
        // as 0.
        String version = "";
        String content = "";
        boolean must = false;
        if (versionUpdateBean != null) {
            version = versionUpdateBean.getVersion();
            content = versionUpdateBean.getContent();
            must = versionUpdateBean.isMust();
        }
        // Versions compare by their numeric parts, so 1.10 is above 1.9. An equal or higher local
        // version only refreshes.
        if (compareVersions(getLocalVersion(), version) >= 0) {
            view.onRefresh();
        } else {
            // The arguments go content first, then version, then the must flag.
            this.view.showUpdate(content, version, must);
        }
    }

    private String getLocalVersion() {
        return AppContext.getVersionName();
    }

    /**
     * Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0,
     * so 1.0 equals 1.0.0.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d{1,18}") ? Long.parseLong(parts[i]) : 0;
    }
}
