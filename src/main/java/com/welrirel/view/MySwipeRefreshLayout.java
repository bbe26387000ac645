package com.welrirel.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * SwipeRefreshLayout whose list may sit deeper than its direct child. A pull refreshes only while
 * that list is scrolled to its top.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private ListView listView;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListViewContained(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean canChildScrollUp() {
        if (listView == null) {
            return super.canChildScrollUp();
        }
        // The list can scroll up when its first row is out of sight or cut at the top.
        return listView.getChildCount() > 0
                && (listView.getFirstVisiblePosition() > 0
                || listView.getChildAt(0).getTop() < listView.getPaddingTop());
    }
}
