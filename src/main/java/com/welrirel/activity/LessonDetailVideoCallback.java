/*
 * Playback listener for the lesson video. When playback starts, it hides the loading indicator and
 * shows the video view. On resume, it pauses again and shows the no-Wi-Fi dialog if the device is
 * on mobile data and cellular playback is not allowed.
 */
package com.welrirel.activity;

import android.view.View;

import com.welrirel.net.NetworkUtils;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view.CommonVideoView;

class LessonDetailVideoCallback implements CommonVideoView.PlaybackListener {
    LessonDetailVideoCallback(final LessonDetailActivity lessonDetailActivity) {
        activity = lessonDetailActivity;
    }

    @Override
    public void onStart() {
        // Visibility changes only when it differs from the target, so repeated start callbacks
        // leave the views alone.
        if (activity.loadingVideo.getVisibility() != View.GONE) {
            activity.loadingVideo.setVisibility(View.GONE);
        }
        if (activity.videoView.getVisibility() != View.VISIBLE) {
            activity.videoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        boolean canContinue = UserPreferences.getInstance().isCellularData();
        // Both conditions must hold: on Wi-Fi, or once the cellular-data preference is true, the
        // resume proceeds.
        if (NetworkUtils.getNetworkType(activity) == NetworkUtils.NETWORK_MOBILE && !canContinue) {
            activity.videoView.pauseVideo();
            activity.showNoWifiDialog();
        }
    }

    final LessonDetailActivity activity;

}
