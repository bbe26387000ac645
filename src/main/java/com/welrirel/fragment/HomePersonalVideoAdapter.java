/*
 * Binds VideoRecordBean items into the same icon_text and icon_img views that the icon adapters
 * fill. The record's title becomes the text and its video image URL becomes the picture.
 */
package com.welrirel.fragment;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.VideoRecordBean;

import java.util.List;

class HomePersonalVideoAdapter extends CommonAdapter<VideoRecordBean> {
    final HomePersonalFragment fragment;

    HomePersonalVideoAdapter(HomePersonalFragment fragment, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, VideoRecordBean record, int position) {
        holder.setText(R.id.icon_text, record.getTitle());
        holder.setImageUrl(R.id.icon_img, record.getVideoImage());
    }
}
