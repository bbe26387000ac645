/*
 * Handles a tap on a lesson video. An unbought paid video only shows a toast. Otherwise the
 * fragment's listener gets the video image and path, and the presenter logs the view.
 */
package com.welrirel.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrirel.R;

class LessonVideoItemClickListener implements AdapterView.OnItemClickListener {
    final LessonVideoFragment fragment;

    LessonVideoItemClickListener(LessonVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A free video plays even when the lesson has not been bought.
        if (!fragment.bought && !fragment.videos.get(position).isFree()) {
            fragment.showToast(fragment.getString(R.string.video_need_bug));
        } else
        if (fragment.listener != null) {
            fragment.listener.onVideoImage(fragment.videos.get(position).getVideoImage());
            fragment.listener.onVideoPath(fragment.videos.get(position).getVideoPath(), true);
            fragment.presenter.logVideoView(fragment.videos.get(position).getVideoId());
        }
    }
}
