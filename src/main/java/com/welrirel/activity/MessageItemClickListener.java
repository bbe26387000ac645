/*
 * Opens MessageDetailActivity for a tapped row. It passes the message text and its relative send
 * time in a Bundle under the keys MessageDetail and MessageTime.
 */
package com.welrirel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welrirel.utils.CommonUtils;

/**
 * 消息列表点击事件
 *
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
    MessageItemClickListener(final MessageActivity messageActivity) {
        activity = messageActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Bundle bundle = new Bundle();
        // position indexes activity.messages directly, so the list must hold the same items in the
        // same order as the adapter; a ListView header row would shift it.
        bundle.putString("MessageDetail", activity.messages.get(position).getMessage());
        bundle.putString("MessageTime", CommonUtils.formatRelativeTime(activity.messages.get(position).getReservationSendDateStr()));
        activity.startPageWithBundle(MessageDetailActivity.class, bundle);
    }

    final MessageActivity activity;
}
