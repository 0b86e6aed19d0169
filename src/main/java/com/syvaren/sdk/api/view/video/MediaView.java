/*
 * Wraps a full-size VideoView and a corner CheckBox in a FrameLayout, and turns the VideoView's
 * prepare, completion and error callbacks into listener calls. The prepared flag gates playback:
 * resume, stop and both duration getters act only after onPrepared has run, and setVideoPath, stop
 * and release clear it. The MediaPlayer handed to onPrepared is kept so that a mute choice made
 * earlier can be applied once a player exists. The view itself is the Runnable posted for progress
 * ticks, so resume posts it and pause, stop, completion, error and release remove it.
 */
package com.syvaren.sdk.api.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.syvaren.sdk.RewardVideoListener;

/**
 * The SDK's own video player: a VideoView with a mute toggle. Playback events go to the
 * RewardVideoListener; while playing, onVideoResume is repeated every 500 ms as a progress tick.
 */
public class MediaView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Runnable {

    public final VideoView videoView;
    public final CheckBox voiceControl;
    /**
     * Set only in onPrepared and cleared in release; while null, setVideoMute records the flag
     * without touching any player.
     */
    public MediaPlayer player;
    public RewardVideoListener listener;
    /**
     * When true, onPrepared starts playback at once through resume, which also sends onVideoStart.
     */
    public boolean autoPlay = true;
    /**
     * Kept apart from the player so a mute chosen before preparation is applied by onPrepared.
     */
    public boolean muted = false;
    public boolean prepared = false;

    public MediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        // -1 is MATCH_PARENT for both sides, so the video fills the frame; the checkbox is added
        // after it and so draws on top.
        addView(videoView, new LayoutParams(-1, -1, Gravity.CENTER));
        voiceControl = new CheckBox(context);
        voiceControl.setText("静音");
        // Ticking the box calls setVideoMute, which then finds the box already matching and does
        // not set it again, so the two do not loop.
        voiceControl.setOnCheckedChangeListener((button, checked) -> setVideoMute(checked));
        addView(voiceControl, new LayoutParams(-2, -2, Gravity.END | Gravity.BOTTOM));
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
    }

    public void setVideoPath(String path) {
        // The new source is unprepared, so the durations read 0 and resume does nothing until
        // onPrepared runs.
        prepared = false;
        videoView.setVideoPath(path);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVideoMute(boolean mute) {
        muted = mute;
        if (voiceControl.isChecked() != mute) voiceControl.setChecked(mute);
        if (player != null) {
            try {
                // Both channels get the same volume, 0 or 1; errors from the player are swallowed
                // rather than passed to the caller.
                player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
            } catch (Throwable ignored) {
            }
        }
    }

    public boolean isMuted() {
        return muted;
    }

    public void setVoiceControlVisibility(int visibility) {
        voiceControl.setVisibility(visibility);
    }

    public void setOnVideoStatusChangedListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public int getVideoDuration() {
        // Returns 0 before preparation, so callers can read it at any time without a check.
        return prepared ? videoView.getDuration() : 0;
    }

    public int getVideoCurrentDuration() {
        return prepared ? videoView.getCurrentPosition() : 0;
    }

    public void pause() {
        // Only a playing video is paused and reported, so a second pause call sends no further
        // onVideoPause.
        if (videoView.isPlaying()) {
            videoView.pause();
            removeCallbacks(this);
            if (listener != null) listener.onVideoPause();
        }
    }

    public void resume() {
        // Needs a prepared source that is not already playing; post starts the tick loop in run,
        // whose first tick comes at once.
        if (prepared && !videoView.isPlaying()) {
            videoView.start();
            post(this);
            if (listener != null) listener.onVideoStart();
        }
    }

    public void stop() {
        removeCallbacks(this);
        if (prepared) {
            // stopPlayback drops the source, so prepared is cleared and resume does nothing until
            // a new path is set and prepared.
            videoView.stopPlayback();
            prepared = false;
            if (listener != null) listener.onVideoStop();
        }
    }

    public void release() {
        removeCallbacks(this);
        // Unlike stop, this runs whether or not a source is prepared, sends no onVideoStop and
        // drops the listener so no later callback reaches it.
        videoView.stopPlayback();
        player = null;
        prepared = false;
        listener = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Saves the player for setVolume and reapplies the stored mute flag; the listener then
        // hears onVideoCached and onVideoReady with the length in milliseconds, before any
        // autoplay starts.
        player = mp;
        prepared = true;
        setVideoMute(muted);
        if (listener != null) {
            listener.onVideoCached();
            listener.onVideoReady(mp.getDuration());
        }
        if (autoPlay) resume();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Ticks stop here, but prepared stays set, so duration getters keep working after the end.
        removeCallbacks(this);
        if (listener != null) listener.onVideoComplete();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        removeCallbacks(this);
        if (listener != null) listener.onVideoError(what, "video error " + what + "/" + extra);
        // Returning true marks the error as handled, so VideoView neither shows its own error
        // dialog nor goes on to call onCompletion.
        return true;
    }

    @Override
    public void run() {
        // The loop ends by itself once playback pauses, ends or the source is unprepared, since it
        // reposts only while both checks hold.
        if (prepared && videoView.isPlaying()) {
            if (listener != null) listener.onVideoResume();
            postDelayed(this, 500);
        }
    }
}
