/*
 * On pull-to-refresh, sets the fragment's page index back to 1 before requesting comments, so the
 * reload starts from the first page.
 */
package com.welrirel.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class CommonCommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommonCommentFragment fragment;

    CommonCommentRefreshListener(CommonCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.requestComments();
    }
}
