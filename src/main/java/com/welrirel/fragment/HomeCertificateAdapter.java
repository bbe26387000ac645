package com.welrirel.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.CourseCertBean;

import java.util.List;

class HomeCertificateAdapter extends CommonAdapter<CourseCertBean> {
    final HomeCertificateFragment fragment;

    HomeCertificateAdapter(HomeCertificateFragment homecertificatefragment, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        fragment = homecertificatefragment;
    }

    @Override
    public void convert(ViewHolder viewholder, CourseCertBean coursecertbean, int position) {
        // With no image URL, a built-in background is shown with the title drawn over it. With a
        // URL, the overlay text is cleared so recycled rows lose old titles.
        if (TextUtils.isEmpty(coursecertbean.getImage())) {
            // Cycles three backgrounds by position: rows 0, 3 and 6 use index 0, and row 4 uses 1.
            // courseBackgrounds needs at least three entries.
            int index = position % 3;
            viewholder.setImageResource(R.id.image_src, fragment.courseBackgrounds[index]);
            viewholder.setText(R.id.pic_text, coursecertbean.getTitle());
        } else {
            viewholder.setImageUrl(R.id.image_src, coursecertbean.getImage());
            viewholder.setText(R.id.pic_text, "");
        }
        viewholder.setText(R.id.title_txt, coursecertbean.getTitle());
        viewholder.setText(R.id.content_txt, coursecertbean.getSummary());
    }
}
