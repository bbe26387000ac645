/*
 * Binds VideoListViewBean items to video rows. The title is always set. A free video gets a free
 * label from the string resources and a deeper title colour, and a paid video gets an empty label
 * and a lighter title colour.
 */
package com.welrirel.fragment;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.VideoListViewBean;

import java.util.List;

class LessonVideoAdapter extends CommonAdapter<VideoListViewBean> {
    final LessonVideoFragment fragment;

    LessonVideoAdapter(LessonVideoFragment fragment, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, VideoListViewBean video, int position) {
        holder.setText(R.id.shipin_content_txt, video.getTitle());
        if (video.isFree()) {
            holder.setText(R.id.is_free_txt, fragment.getStringRes(R.string.lesson_lesson_video_free));
            holder.setTextColor(R.id.shipin_content_txt, R.color.text_deep_gray);
        } else {
            // Both branches set the label and the colour, so a reused row never keeps the other
            // state.
            holder.setText(R.id.is_free_txt, "");
            holder.setTextColor(R.id.shipin_content_txt, R.color.text_light_gray);
        }
    }
}
