// Stand-in for the Xiaomi ad SDK's reward video (com.miui.zeus.mimo.sdk.RewardVideoAd): loads one
// placeholder "video"; showAd covers the activity with it, reports show and click, and reports the
// reward only when it has played to the end; closing reports the dismiss.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import adstandin.Placeholder;

public class RewardVideoAd {

    private boolean loaded;

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onVideoSkip();

        void onPicAdEnd();

        void onReward();
    }

    public void loadAd(String posId, RewardVideoLoadListener listener) {
        // The request and the load always succeed in this stub without any network request,
        // whereas the real SDK fetches the video from its ad server and can report onAdLoadFailed.
        Placeholder.post(() -> {
            listener.onAdRequestSuccess();
            loaded = true;
            listener.onAdLoadSuccess();
        });
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (!loaded || activity == null) {
            listener.onAdFailed("not loaded");
            return;
        }
        loaded = false;
        Placeholder.showFullScreen(activity, Placeholder.XIAOMI, "Video", Placeholder.VIDEO_MILLIS, new Placeholder.Listener() {
            @Override
            public void onShow() {
                listener.onAdPresent();
                listener.onVideoStart();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onVideoEnd() {
                listener.onVideoComplete();
                listener.onReward();
            }

            @Override
            public void onClose() {
                listener.onAdDismissed();
            }
        });
    }

    public void recycle() {
        loaded = false;
    }
}
