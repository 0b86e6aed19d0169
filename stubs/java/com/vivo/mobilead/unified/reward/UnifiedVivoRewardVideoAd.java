// Stand-in for the Vivo ad SDK's reward video (com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd):
// loads one placeholder "video"; showAd covers the activity with it, reports show, start and click,
// and the completion and reward only when it has played to the end; closing reports the close.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import adstandin.Placeholder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {

    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean loaded;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void loadAd() {
        Placeholder.post(() -> {
            loaded = true;
            listener.onAdReady();
            if (mediaListener != null) mediaListener.onVideoCached();
        });
    }

    public void showAd(Activity activity) {
        if (!loaded || activity == null) return;
        loaded = false;
        Placeholder.showFullScreen(activity, Placeholder.VIVO, "Video", Placeholder.VIDEO_MILLIS, new Placeholder.Listener() {
            @Override
            public void onShow() {
                listener.onAdShow();
                if (mediaListener != null) mediaListener.onVideoStart();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onVideoEnd() {
                if (mediaListener != null) mediaListener.onVideoCompletion();
                listener.onRewardVerify();
            }

            @Override
            public void onClose() {
                listener.onAdClose();
            }
        });
    }
}
