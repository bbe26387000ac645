package com.welrirel.fragment;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.CommentBean;
import com.welrirel.utils.CommonUtils;

import java.util.List;

/**
 * Binds a comment row: author, time passed through formatRelativeTime, and content. The portrait
 * comes from getPic, with R.mipmap.my_portrait as the placeholder.
 */
class CommonCommentAdapter extends CommonAdapter<CommentBean> {
    final CommonCommentFragment fragment;

    CommonCommentAdapter(CommonCommentFragment commoncommentfragment, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        fragment = commoncommentfragment;
    }

    @Override
    public void convert(ViewHolder viewholder, CommentBean commentbean, int position) {
        viewholder.setText(R.id.comment_name, commentbean.getAuth());
        viewholder.setText(R.id.comment_time, CommonUtils.formatRelativeTime(commentbean.getTime()));
        viewholder.setText(R.id.comment_content, commentbean.getContent());
        viewholder.setRoundedImageUrlWithPlaceholder(R.id.portrait_img, R.mipmap.my_portrait, commentbean.getPic());
    }
}
