/*
 * Action for the update dialog: confirming starts an APK download from the stored URL through
 * ApkDownloader, with the parent version callback's activity as context; cancelling does nothing.
 */
package com.welrirel.activity;

import com.welrirel.callback.CancelableAction;
import com.welrirel.download.ApkDownloader;

class MainUpdateDialogCallback implements CancelableAction {
    MainUpdateDialogCallback(final MainVersionCallback mainVersionCallback, final String downloadUrl) {
        parent = mainVersionCallback;
        url = downloadUrl;
    }

    @Override
    public void onConfirm() {
        new ApkDownloader(parent.activity).downloadApk(url);
    }

    @Override
    public void onCancel() {
    }

    final MainVersionCallback parent;
    private final String url;
}
