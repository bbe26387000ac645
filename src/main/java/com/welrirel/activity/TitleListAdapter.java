/*
 * Adapter for a list of strings: each row's id_tv_title TextView shows the item string, so any
 * layout passed in must contain a TextView with that id.
 */
package com.welrirel.activity;

import android.content.Context;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;

import java.util.List;

class TitleListAdapter extends CommonAdapter<String> {
    final demo demo;

    TitleListAdapter(demo demo, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.demo = demo;
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        TextView textView = holder.getView(R.id.id_tv_title);
        textView.setText(item);
    }


}
