/*
 * Binds each IconsBean to a personal-page icon cell, with its title in icon_text and its picture
 * URL loaded into icon_img. Position plays no part in the binding.
 */
package com.welrirel.fragment;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.IconsBean;

import java.util.List;

class HomePersonalIconAdapter extends CommonAdapter<IconsBean> {
    final HomePersonalFragment fragment;

    HomePersonalIconAdapter(HomePersonalFragment fragment, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, IconsBean icon, int position) {
        holder.setText(R.id.icon_text, icon.getTitle());
        holder.setImageUrl(R.id.icon_img, icon.getPicUrl());
    }
}
