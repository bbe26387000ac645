/*
 * Item click handler for the demo list that toasts the clicked position and, only when the last
 * row is clicked, appends five numbered rows, resizes the list and refreshes the adapter.
 */
package com.welrirel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welrirel.utils.CommonUtils;

class LoadMoreClickListener implements AdapterView.OnItemClickListener {
    final demo demo;

    LoadMoreClickListener(demo demo) {
        this.demo = demo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        demo.showToast("position = " + position);
        if (position + 1 == demo.items.size()) {
            // With 10 items, clicking position 9 appends "10" through "14".
            int start = demo.items.size();
            for (int j = start; j < start + 5; j++) {

                demo.items.add(String.valueOf(j));
            }
            CommonUtils.setListViewHeight(demo.listView);
            demo.adapter.notifyDataSetChanged();
        }
    }
}
