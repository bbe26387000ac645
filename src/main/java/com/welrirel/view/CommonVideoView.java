/*
 * Keeps a VideoView, the play button image and the seek bar in step. playUrl only sets the source,
 * and onPrepared starts playback and then queues an UPDATE_PROGRESS message to
 * VideoProgressHandler for one second later. Pausing, completion and detaching remove that
 * message, so no update follows any of them. The seek bar, getSeek and setSeek all count in
 * milliseconds of video.
 */
package com.welrirel.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.welrirel.R;

/**
 * Video player of the lesson page: a VideoView, a play/pause button and a seek bar that follows
 * playback. The PlaybackListener hears when playback starts and when it resumes.
 */
public class CommonVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * The message VideoProgressHandler receives; each scheduling first removes any copy still
     * queued, so at most one is pending.
     */
    static final int UPDATE_PROGRESS = 10001;
    VideoView videoView;
    SeekBar seekBar;
    private ImageView playButton;
    private PlaybackListener listener;
    private final VideoProgressHandler handler = new VideoProgressHandler(this);

    public CommonVideoView(Context context) {
        super(context);
        init(context);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root adds the layout's views as children, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_common_video, this);
        videoView = findViewById(R.id.common_video_player);
        seekBar = findViewById(R.id.common_video_seekbar);
        playButton = findViewById(R.id.common_video_play);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
    }

    public void setOnStartListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the address; playback starts once the video is prepared.
     */
    public void playUrl(String url) {
        // Resets the bar before loading the new source; its maximum is updated only in onPrepared.
        seekBar.setProgress(0);
        videoView.setVideoURI(Uri.parse(url));
        videoView.requestFocus();
    }

    public void pauseVideo() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        // Removing the pending message stops seek bar updates while playback is paused.
        handler.removeMessages(UPDATE_PROGRESS);
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void resumeVideo() {
        videoView.start();
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        scheduleProgressUpdate();
        // Called on every resume, including a play click after playback has completed.
        if (listener != null) {
            listener.onResume();
        }
    }

    public int getSeek() {
        return videoView.getCurrentPosition();
    }

    public void setSeek(int position) {
        videoView.seekTo(position);
        // Moves the bar at once rather than waiting for the next update.
        seekBar.setProgress(position);
    }

    /**
     * Asks VideoProgressHandler to move the seek bar in a second.
     */
    void scheduleProgressUpdate() {
        handler.removeMessages(UPDATE_PROGRESS);
        handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The duration in milliseconds becomes the bar's maximum, so the bar's progress equals the
        // playback position.
        seekBar.setMax(videoView.getDuration());
        videoView.start();
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        scheduleProgressUpdate();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeMessages(UPDATE_PROGRESS);
        seekBar.setProgress(0);
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public void onClick(View v) {
        if (videoView.isPlaying()) {
            pauseVideo();
        } else {
            resumeVideo();
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only drags by the user seek the video; setProgress calls from code also arrive here,
        // with fromUser false, and must not seek back.
        if (fromUser) {
            videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the message before detaching stops further updates to a view that is leaving
        // the window.
        handler.removeMessages(UPDATE_PROGRESS);
        super.onDetachedFromWindow();
    }

    /**
     * Told when a prepared video starts playing and when paused playback resumes.
     */
    public interface PlaybackListener {
        void onStart();

        void onResume();
    }
}
