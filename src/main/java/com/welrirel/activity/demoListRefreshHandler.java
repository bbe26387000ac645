/*
 * Handles the delayed load message from demoList.onLoad. It marks loading complete, appends five
 * numbered items, refreshes the adapter, and closes further loading once loadCount reaches five.
 */
package com.welrirel.activity;

import android.os.Handler;
import android.os.Message;

class demoListRefreshHandler extends Handler {
    demoListRefreshHandler(final demoList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        activity.listView.onLoadComplete();
        int size = activity.items.size();
        // Numbering continues from the current size; for example, 10 items become 15 with "10" to
        // "14" added.
        for (int i = size; i < size + 5; i++) {
            activity.items.add(String.valueOf(i));
        }

        activity.adapter.notifyDataSetChanged();

        if (activity.loadCount >= 5) {
            activity.listView.setIscloseload(true);

        }

    }

    private final demoList activity;
}
