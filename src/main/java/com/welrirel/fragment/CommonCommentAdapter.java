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

    CommonCommentAdapter(CommonCommentFragment commoncommentfragment, Context context, List list, int i) {
        super(context, list, i);
        fragment = commoncommentfragment;
    }

    @Override
    public void convert(ViewHolder viewholder, CommentBean commentbean, int i) {
        viewholder.setText(R.id.comment_name, commentbean.getAuth());
        viewholder.setText(R.id.comment_time, CommonUtils.formatRelativeTime(commentbean.getTime()));
        viewholder.setText(R.id.comment_content, commentbean.getContent());
        viewholder.setRoundedImageUrlWithPlaceholder(R.id.portrait_img, R.mipmap.my_portrait, commentbean.getPic());
    }
}
