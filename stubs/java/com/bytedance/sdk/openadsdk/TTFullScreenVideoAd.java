// Stand-in for the Pangle ad SDK's full-screen video (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd):
// covers the activity with a placeholder "video" and reports show, click, the end of the video and
// close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.Placeholder;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The scene and scene name are ignored, and onSkippedVideo is never called, although the real
     * SDK reports a user's skip through it.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        if (activity == null) return;
        Placeholder.showFullScreen(activity, Placeholder.PANGLE, "Video", Placeholder.VIDEO_MILLIS, new Placeholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdVideoBarClick();
            }

            @Override
            public void onVideoEnd() {
                if (listener != null) listener.onVideoComplete();
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onAdClose();
            }
        });
    }
}
