/*
 * When the player is ready, marks the video view as prepared, applies the view's mute state and
 * reports the duration to the view's listener.
 */
package com.syvaren.sdk;

import android.media.MediaPlayer;

import com.syvaren.sdk.api.view.video.VideoView;

/**
 * 监听视频初始化完成
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoView videoView;

    public VideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Set before the null check, so the view is marked prepared even without a player.
        VideoView.setPrepared(videoView, true);

        // Both volume channels get the same value, 0 when muted and 1 otherwise. The duration in
        // milliseconds goes to the listener only if one is set.
        if (null != mediaPlayer) {
            // 单独设置音量
            mediaPlayer.setVolume(VideoView.isMuted(videoView) ? 0 : 1, !VideoView.isMuted(videoView) ? 1 : 0);
            if (null != VideoView.getListener(videoView)) {
                VideoView.getListener(videoView).onDuration(mediaPlayer.getDuration());
            }
        }
    }
}
