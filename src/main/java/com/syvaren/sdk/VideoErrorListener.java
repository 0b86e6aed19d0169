/*
 * Passes MediaPlayer errors to the VideoView's video listener, using what as the code and extra as
 * text. It then releases the player and returns false, which MediaPlayer treats as the error not
 * being handled.
 */
package com.syvaren.sdk;

import android.media.MediaPlayer;

import com.syvaren.sdk.api.view.video.VideoView;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
  public final VideoView videoView;

  public VideoErrorListener(VideoView videoView) {
    this.videoView = videoView;
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    if (VideoView.getVideoListener(videoView) != null) {
      VideoView.getVideoListener(videoView).onError(what, "" + extra);
    }
    mp.release();
    return false;
  }
}
