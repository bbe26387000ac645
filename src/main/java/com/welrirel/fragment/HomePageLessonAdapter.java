package com.welrirel.fragment;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.ReplaceLessonListBean;

import java.util.List;

class HomePageLessonAdapter extends CommonAdapter<ReplaceLessonListBean> {
    final HomePageFragment fragment;

    HomePageLessonAdapter(HomePageFragment homepagefragment, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        fragment = homepagefragment;
    }

    @Override
    public void convert(ViewHolder viewholder, ReplaceLessonListBean replacelessonlistbean, int position) {
        // The background is picked by raw position, not cycled. videoBackgrounds needs an entry
        // for every lesson position shown.
        viewholder.setImageResource(R.id.video_bg, fragment.videoBackgrounds[position]);
        viewholder.setText(R.id.bg_title_txt, replacelessonlistbean.getTitle());
        viewholder.setText(R.id.content, replacelessonlistbean.getSummary());
        // The count is followed by a fixed suffix; a count of 12 shows "12" plus that suffix.
        viewholder.setText(R.id.level_txt, (new StringBuilder(String.valueOf(replacelessonlistbean.getCount()))).append("\u4EBA\u5728\u5B66").toString());
        // The price gets a fixed currency sign in front; 99 shows that sign then "99".
        viewholder.setText(R.id.price_txt, (new StringBuilder("\u00A5")).append(replacelessonlistbean.getPrice()).toString());
    }
}
