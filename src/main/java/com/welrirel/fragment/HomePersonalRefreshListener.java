/*
 * Swipe-refresh listener for the personal page. It keeps no state apart from the fragment
 * reference, and it resets nothing before reloading.
 */
package com.welrirel.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class HomePersonalRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomePersonalFragment fragment;

    HomePersonalRefreshListener(HomePersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh calls the personal fragment's requestData.
        fragment.requestData();
    }
}
