/*
 * Binds each PastReviewListBean into a row that uses the same view ids as the news rows: the title
 * in the detail text, the summary in the source text, and the image from its URL.
 */
package com.welrirel.activity;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.PastReviewListBean;

import java.util.List;

class PastReviewListAdapter extends CommonAdapter<PastReviewListBean> {

    PastReviewListAdapter(final PastReviewActivity pastReviewActivity,
                                 final Context context, final List<PastReviewListBean> mDatas, final int listItem) {
        super(context, mDatas, listItem);
        activity = pastReviewActivity;
    }

    @Override
    public void convert(final ViewHolder holder, final PastReviewListBean item, final int position) {
        // Unlike NewsListAdapter, this adapter never touches news_back_image, so that view keeps
        // whatever the layout sets.
        holder.setText(R.id.news_detail_text, item.getTitle());
        holder.setText(R.id.news_source_text, item.getSummary());
        holder.setImageUrl(R.id.news_image, item.getImage());
    }

    final PastReviewActivity activity;

}
