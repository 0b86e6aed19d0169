/*
 * Reports onVideoCached to the VideoView's listener whenever a buffering update reaches 100
 * percent. There is no once-only guard, and a missing listener is skipped.
 */
package com.syvaren.sdk;

import android.media.MediaPlayer;

import com.syvaren.sdk.api.view.video.VideoView;

public class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    public final VideoView videoView;

    public VideoBufferingListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (percent >= 100 && VideoView.getVideoListener(videoView) != null) {
            VideoView.getVideoListener(videoView).onVideoCached();
        }
    }

}
