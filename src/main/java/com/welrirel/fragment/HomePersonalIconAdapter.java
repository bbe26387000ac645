package com.welrirel.fragment;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.IconsBean;

import java.util.List;

/**
 * Binds an icon cell: title into icon_text and the getPicUrl image into icon_img.
 */
class HomePersonalIconAdapter extends CommonAdapter<IconsBean> {
    final HomePersonalFragment fragment;

    HomePersonalIconAdapter(HomePersonalFragment homepersonalfragment, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        fragment = homepersonalfragment;
    }

    @Override
    public void convert(ViewHolder viewholder, IconsBean iconsbean, int position) {
        viewholder.setText(R.id.icon_text, iconsbean.getTitle());
        viewholder.setImageUrl(R.id.icon_img, iconsbean.getPicUrl());
    }
}
