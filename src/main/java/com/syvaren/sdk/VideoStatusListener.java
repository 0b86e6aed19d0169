/*
 * Each playback callback maps to a single Status constant passed to the listener. Resume, ready
 * and error attach extra data to their status. Resume carries the media view's current position,
 * or 0 when the ad has no media view. Ready carries the duration reported by the player.
 */
package com.syvaren.sdk;

/**
 * Turns a MediaView's playback events into the ad's statuses for the given listener.
 */
public class VideoStatusListener implements RewardVideoListener {

    public final NativeAdImpl ad;
    public final OnStatusChangedListener listener;

    public VideoStatusListener(NativeAdImpl ad, OnStatusChangedListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onVideoCached() {
        listener.onStatusChanged(Status.VIDEO_CACHED);
    }

    @Override
    public void onVideoComplete() {
        listener.onStatusChanged(Status.VIDEO_COMPLETE);
    }

    @Override
    public void onVideoPause() {
        listener.onStatusChanged(Status.VIDEO_PAUSE);
    }

    @Override
    public void onVideoResume() {
        long position = ad.mediaView == null ? 0 : ad.mediaView.getVideoCurrentDuration();
        // The position is read at the moment of resuming, so it reflects where playback continues.
        listener.onStatusChanged(Status.VIDEO_RESUME.setVariable(position));
    }

    @Override
    public void onVideoStart() {
        listener.onStatusChanged(Status.VIDEO_START);
    }

    @Override
    public void onVideoStop() {
        listener.onStatusChanged(Status.VIDEO_STOP);
    }

    @Override
    public void onVideoReady(int duration) {
        listener.onStatusChanged(Status.VIDEO_READY.setVariable(duration));
    }

    @Override
    public void onVideoError(int code, String message) {
        // The error code and message travel with VIDEO_ERROR through apply.
        listener.onStatusChanged(Status.VIDEO_ERROR.apply(code, message));
    }
}
