// Stand-in for the Huawei ad SDK's video control (com.huawei.hms.ads.VideoOperator): the placeholder
// ads are pictures, so it has no video and its controls do nothing.
package com.huawei.hms.ads;

public class VideoOperator {

    public abstract static class VideoLifecycleListener {
        public void onVideoEnd() {
        }

        public void onVideoMute(boolean isMute) {
        }

        public void onVideoPause() {
        }

        public void onVideoPlay() {
        }

        public void onVideoStart() {
        }
    }

    public boolean hasVideo() {
        return false;
    }

    public float getAspectRatio() {
        return 0f;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
    }

    public void mute(boolean mute) {
    }

    public void play() {
    }

    public void pause() {
    }

    public void stop() {
    }
}
