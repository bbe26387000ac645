package com.welrirel.activity;

import android.os.Handler;
import android.os.Message;

class demoListRefreshHandler extends Handler {
    demoListRefreshHandler(final demoList activity) {
        list = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        list.listView.onLoadComplete();
        int size = list.items.size();
        for (int i = size; i < size + 5; i++) {
            list.items.add(String.valueOf(i));
        }

        list.adapter.notifyDataSetChanged();

        if (list.loadCount >= 5) {
            list.listView.setIscloseload(true);

        }

    }

    private final demoList list;
}
