package com.syvaren.sdk;

/**
 * Playback events of a MediaView. onVideoReady carries the duration in ms; onVideoResume is also
 * sent on each progress tick while playing.
 */
public interface RewardVideoListener {

    void onVideoCached();

    void onVideoComplete();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    void onVideoStop();

    void onVideoReady(int duration);

    void onVideoError(int code, String message);
}
