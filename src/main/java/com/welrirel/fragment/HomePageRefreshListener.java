/*
 * Swipe-refresh listener for the home page. It keeps no state of its own apart from the fragment
 * reference, and it resets nothing before reloading.
 */
package com.welrirel.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class HomePageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomePageFragment fragment;

    HomePageRefreshListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh calls the home page fragment's requestData.
        fragment.requestData();
    }
}
