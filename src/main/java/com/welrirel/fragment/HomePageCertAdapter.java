/*
 * Binds CourseCertBean items to home page certificate rows. It loads the image URL when one is
 * present, and otherwise shows one of the fragment's educationBackgrounds with the title drawn
 * over it.
 */
package com.welrirel.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.CourseCertBean;

import java.util.List;

class HomePageCertAdapter extends CommonAdapter<CourseCertBean> {
    final HomePageFragment fragment;

    HomePageCertAdapter(HomePageFragment fragment, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, CourseCertBean cert, int position) {
        if (TextUtils.isEmpty(cert.getImage())) {
            // Backgrounds cycle every three rows, so position 5 uses index 2. educationBackgrounds
            // needs at least three entries.
            int index = position % 3;
            holder.setImageResource(R.id.image_src, fragment.educationBackgrounds[index]);
            holder.setText(R.id.pic_text, cert.getTitle());
        } else {
            holder.setImageUrl(R.id.image_src, cert.getImage());
            // The overlay text is cleared when a real image is shown, so a reused row shows no
            // stale title.
            holder.setText(R.id.pic_text, "");
        }
        holder.setText(R.id.title_txt, cert.getTitle());
        holder.setText(R.id.content_txt, cert.getSummary());
    }
}
