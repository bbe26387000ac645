/*
 * Opens the lesson detail page for the watched-video record clicked in the personal tab's
 * horizontal list.
 */
package com.welrirel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welrirel.bean.VideoRecordBean;
import com.welrirel.utils.ActivityNavigator;
import com.welrirel.utils.PageTarget;

class VideoRecordClickListener  implements  AdapterView.OnItemClickListener{
    final HomePersonalFragment fragment;

    VideoRecordClickListener(HomePersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes the fragment's videos list, the same list the adapter shows, so it
        // points at the clicked record.
        VideoRecordBean record = fragment.videos.get(position);
        // The course ID, video path and video image are passed as extras under the keys CourseId,
        // VideoPath and VideoImage.
        bundle.putString("CourseId", record.getCourseId());
        bundle.putString("VideoPath", fragment.videos.get(position).getVideoPath());
        bundle.putString("VideoImage", fragment.videos.get(position).getVideoImage());
        ActivityNavigator.launchPageWithExtras(fragment.getActivity(), PageTarget.LessonDetailActivity,bundle);
    }
}
