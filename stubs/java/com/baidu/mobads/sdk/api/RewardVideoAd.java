// Stand-in for the Baidu ad SDK's reward video (com.baidu.mobads.sdk.api.RewardVideoAd): loads one
// placeholder "video"; show covers the activity with it, reports show and click, and the reward and
// completion only when it has played to the end; closing reports the close.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstandin.Placeholder;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playProgress);

        void onRewardVerify(boolean verified);

        void onAdLoaded();
    }

    private final Context context;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setBidFloor(int price) {
    }

    public void setShowDialogOnSkip(boolean show) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    /**
     * Always loads here; onAdFailed and onVideoDownloadFailed are never called, unlike the SDK.
     */
    public void load() {
        Placeholder.post(() -> {
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) return;
        ready = false;
        final boolean[] ended = {false};
        Placeholder.showFullScreen((Activity) context, Placeholder.BAIDU, "Video", Placeholder.VIDEO_MILLIS, new Placeholder.Listener() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onVideoEnd() {
                ended[0] = true;
                listener.onRewardVerify(true);
                listener.playCompletion();
            }

            @Override
            public void onClose() {
                // Progress is only 1 or 0 here, not the share played the SDK reports.
                listener.onAdClose(ended[0] ? 1f : 0f);
            }
        });
    }

    public String getECPMLevel() {
        return "0";
    }
}
