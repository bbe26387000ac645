/*
 * Binds each NewsListBean into a news row: the title, a source line, and the picture loaded from
 * its URL. The source line is the click count, two fixed strings and the author. The row's back
 * image is hidden.
 */
package com.welrirel.activity;

import android.content.Context;
import android.view.View;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.NewsListBean;

import java.util.List;

/**
 * 资讯列表适配器
 *
 */
class NewsListAdapter extends CommonAdapter<NewsListBean> {
    NewsListAdapter(final NewsActivity newsActivity,
                           final Context context, final List<NewsListBean> mDatas, final int listItem) {
        super(context, mDatas, listItem);
        activity = newsActivity;
    }

    @Override
    public void convert(final ViewHolder holder, final NewsListBean item, final int position) {
        holder.setText(R.id.news_detail_text, item.getTitle());
        // An empty click count shows as "0"; for example, click "" and auth "A" give "0", then
        // both source strings, then "A". A null click would throw NullPointerException on
        // length().
        holder.setText(R.id.news_source_text, new StringBuffer()
                .append(item.getClick().length() > 0 ? item.getClick() : "0")
                .append(activity.getStringById(R.string.news_source_one))
                .append(activity.getStringById(R.string.news_source_two))
                .append(item.getAuth())
                .toString());
        // Hidden on every bind, so a reused row view never keeps it visible.
        holder.getView(R.id.news_back_image).setVisibility(View.GONE);
        holder.setImageUrl(R.id.news_image, item.getPictureUrl());
    }

    final NewsActivity activity;
}
