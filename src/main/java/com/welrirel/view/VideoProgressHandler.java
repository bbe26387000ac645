/*
 * Handler that moves a CommonVideoView's seek bar along with playback. On UPDATE_PROGRESS it
 * copies the player's current position to the seek bar and calls scheduleProgressUpdate. It does
 * this only while the video is playing, so the updates stop once playback pauses or ends.
 */
package com.welrirel.view;

import android.os.Handler;
import android.os.Message;

class VideoProgressHandler extends Handler {
    final CommonVideoView videoView;

    VideoProgressHandler(CommonVideoView commonVideoView) {
        this.videoView = commonVideoView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case CommonVideoView.UPDATE_PROGRESS:
            if (videoView.videoView.isPlaying()) {
                videoView.seekBar.setProgress(videoView.videoView.getCurrentPosition());
                videoView.scheduleProgressUpdate();
            }
            break;
        }
    }
}
