/*
 * Forwards MediaPlayer completion to the VideoView's listener as onVideoComplete; when no listener
 * is set, nothing happens.
 */
package com.syvaren.sdk;

import android.media.MediaPlayer;

import com.syvaren.sdk.api.view.video.VideoView;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoView videoView;

    public VideoCompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (VideoView.getVideoListener(videoView) != null) {
            VideoView.getVideoListener(videoView).onVideoComplete();
        }
    }
}
