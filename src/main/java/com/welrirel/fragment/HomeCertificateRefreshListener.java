/*
 * Pull-to-refresh handler that reloads the certificate page by calling the fragment's
 * loadHomeCertificate. It resets no paging state first.
 */
package com.welrirel.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeCertificateRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeCertificateFragment fragment;

    HomeCertificateRefreshListener(HomeCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadHomeCertificate();
    }
}
