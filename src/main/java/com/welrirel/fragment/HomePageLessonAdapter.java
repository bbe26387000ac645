/*
 * Binds ReplaceLessonListBean items to lesson rows. Each row gets a background chosen by position
 * from the fragment's videoBackgrounds, the title and summary, the count with a fixed text suffix,
 * and the price with a fixed prefix.
 */
package com.welrirel.fragment;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.ReplaceLessonListBean;

import java.util.List;

class HomePageLessonAdapter extends CommonAdapter<ReplaceLessonListBean> {
    final HomePageFragment fragment;

    HomePageLessonAdapter(HomePageFragment fragment, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, ReplaceLessonListBean lesson, int position) {
        // Unlike the cert adapters, this uses no modulo, so videoBackgrounds needs an entry for
        // every row position.
        holder.setImageResource(R.id.video_bg, fragment.videoBackgrounds[position]);
        holder.setText(R.id.bg_title_txt, lesson.getTitle());
        holder.setText(R.id.content, lesson.getSummary());
        holder.setText(R.id.level_txt, lesson.getCount() + "\u4EBA\u5728\u5B66");
        holder.setText(R.id.price_txt, "\u00A5" + lesson.getPrice());
    }
}
