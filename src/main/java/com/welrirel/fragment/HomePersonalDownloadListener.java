/*
 * Confirm and cancel callback that holds a download URL. Confirming starts an ApkDownloader on
 * that URL for the fragment's activity, and cancelling does nothing.
 */
package com.welrirel.fragment;

import com.welrirel.callback.CancelableAction;
import com.welrirel.download.ApkDownloader;

class HomePersonalDownloadListener implements CancelableAction {
    private final String url;
    final HomePersonalFragment fragment;

    HomePersonalDownloadListener(HomePersonalFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onConfirm() {
        (new ApkDownloader(fragment.getActivity())).downloadApk(url);
    }

    @Override
    public void onCancel() {
    }
}
