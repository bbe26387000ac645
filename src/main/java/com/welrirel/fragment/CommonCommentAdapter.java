/*
 * Binds each CommentBean to a comment row built from the given layout id: author name, relative
 * time, content text and a rounded portrait loaded from the comment's picture URL.
 */
package com.welrirel.fragment;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.CommentBean;
import com.welrirel.utils.CommonUtils;

import java.util.List;

class CommonCommentAdapter extends CommonAdapter<CommentBean> {
    final CommonCommentFragment fragment;

    CommonCommentAdapter(CommonCommentFragment fragment, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, CommentBean comment, int position) {
        holder.setText(R.id.comment_name, comment.getAuth());
        // The raw time goes through CommonUtils.formatRelativeTime before display.
        holder.setText(R.id.comment_time, CommonUtils.formatRelativeTime(comment.getTime()));
        holder.setText(R.id.comment_content, comment.getContent());
        // R.mipmap.my_portrait is handed over together with the picture URL.
        holder.setRoundedImageUrlWithPlaceholder(R.id.portrait_img, R.mipmap.my_portrait, comment.getPic());
    }
}
