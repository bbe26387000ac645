package com.welrirel.request;

import com.welrirel.bean.VersionUpdateBean;
import com.welrirel.callback.ResultCallback;

/**
 * Feeds the version query result of HomePersonalRequest into handleVersion, refreshing the view at
 * start and on failure.
 */
class VersionUpdateCallback implements ResultCallback<VersionUpdateBean> {

    final HomePersonalRequest request;

    VersionUpdateCallback(HomePersonalRequest request) {
        this.request = request;
    }

    @Override
    public void onStart() {
        request.view.onRefresh();
    }

    @Override
    public void onComplete(String method, String message) {
    }

    @Override
    public void onFailure(String message) {
        request.view.onRefresh();
    }

    @Override
    public void onResult(VersionUpdateBean versionUpdateBean, String rawResult) {
        // A null result is skipped, so no refresh or update prompt follows beyond the refresh made
        // at start.
        if (versionUpdateBean != null) {
            request.handleVersion(versionUpdateBean);
        }
    }
}
