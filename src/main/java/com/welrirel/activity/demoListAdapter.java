/*
 * Binds each string in demoList's items into the title text view of its row; convert uses only the
 * item.
 */
package com.welrirel.activity;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;

import java.util.List;

class demoListAdapter extends CommonAdapter<String> {
    demoListAdapter(final demoList activity, final Context context, final List<String> mDatas, final int listItem) {
        super(context, mDatas, listItem);
        this.activity = activity;
    }

    @Override
    public void convert(final ViewHolder holder, final String item, final int position) {
        holder.setText(R.id.id_tv_title, item);
    }

    private final demoList activity;
}
