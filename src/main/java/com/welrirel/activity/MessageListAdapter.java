/*
 * Binds each MessageListBean into one message row, given as a ViewHolder: the title, the message
 * text, and the send date formatted by CommonUtils.formatRelativeTime.
 */
package com.welrirel.activity;

import android.content.Context;

import com.welrirel.R;
import com.welrirel.adapter.CommonAdapter;
import com.welrirel.adapter.ViewHolder;
import com.welrirel.bean.MessageListBean;
import com.welrirel.utils.CommonUtils;

import java.util.List;

/**
 * 消息列表适配器
 *
 */
class MessageListAdapter extends CommonAdapter<MessageListBean> {
    MessageListAdapter(final MessageActivity messageActivity,
                              final Context context, final List<MessageListBean> mDatas, final int listItem) {
        super(context, mDatas, listItem);
        activity = messageActivity;
    }

    @Override
    public void convert(final ViewHolder holder, final MessageListBean item, final int position) {
        holder.setText(R.id.message_title, item.getTitle());
        holder.setText(R.id.message_content, item.getMessage());
        // MessageItemClickListener uses the same formatter, so the list row and the detail page
        // show the same time text for one message.
        holder.setText(R.id.message_time, CommonUtils.formatRelativeTime(item.getReservationSendDateStr()));
    }

    final MessageActivity activity;
}
