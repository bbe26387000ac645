/*
 * Opens DecWebActivity for a tapped news row. It passes the item's detail URL, title and picture
 * URL, plus the activity's own title, in a Bundle.
 */
package com.welrirel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 设置资讯列表点击事件
 *
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
    NewsItemClickListener(final NewsActivity newsActivity) {
        activity = newsActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Bundle bundle = new Bundle();
        // position indexes newsList directly, so the list must hold the same items in the same
        // order as the adapter.
        bundle.putString("WebURL", activity.newsList.get(position).getNewDetailUrl());
        bundle.putString("WebTitle", activity.newsList.get(position).getTitle());
        bundle.putString("WebImage", activity.newsList.get(position).getPictureUrl());
        bundle.putString("TopBarTitle", activity.title);
        activity.startPageWithBundle(DecWebActivity.class, bundle);
    }

    final NewsActivity activity;
}
