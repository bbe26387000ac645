/*
 * Pull-to-refresh handler for the lesson video list that reloads it by calling the fragment's
 * requestData.
 */
package com.welrirel.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class LessonVideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LessonVideoFragment fragment;

    LessonVideoRefreshListener(LessonVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestData();
    }
}
