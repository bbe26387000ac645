package com.welrirel.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrirel.R;
import com.welrirel.bean.VideoListViewBean;

class LessonVideoItemClickListener implements AdapterView.OnItemClickListener {
    final LessonVideoFragment fragment;

    LessonVideoItemClickListener(LessonVideoFragment lessonvideofragment) {
        super();
        fragment = lessonvideofragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // A paid video needs the course bought. Without it only a toast shows and no listener is
        // told.
        if (!fragment.bought && !((VideoListViewBean) fragment.videos.get(i)).isFree()) {
            fragment.showToast(fragment.getString(R.string.video_need_bug));
        } else
        if (fragment.listener != null) {
            fragment.listener.onTextChanged(((VideoListViewBean) fragment.videos.get(i)).getVideoImage());
            fragment.listener.onTextValueChecked(((VideoListViewBean) fragment.videos.get(i)).getVideoPath(), true);
            fragment.presenter.logVideoView(((VideoListViewBean) fragment.videos.get(i)).getVideoId());
            return;
        }
    }
}
