package com.welrirel.fragment;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.VideoRecordBean;

import java.util.List;

/**
 * Reuses the icon cell ids: a video record's title and video image fill icon_text and icon_img.
 */
class HomePersonalVideoAdapter extends CommonAdapter<VideoRecordBean> {
    final HomePersonalFragment fragment;

    HomePersonalVideoAdapter(HomePersonalFragment homepersonalfragment, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        fragment = homepersonalfragment;
    }

    @Override
    public void convert(ViewHolder viewholder, VideoRecordBean videorecordbean, int position) {
        viewholder.setText(R.id.icon_text, videorecordbean.getTitle());
        viewholder.setImageUrl(R.id.icon_img, videorecordbean.getVideoImage());
    }
}
