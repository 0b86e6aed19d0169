// Stand-in for the Huawei ad SDK's reward video (com.huawei.hms.ads.reward.RewardAd): loads one
// placeholder "video"; show covers the activity with it, reports it opened, and the reward only when
// it has played to the end; closing reports the close.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import adstandin.Placeholder;

public class RewardAd {

    private final String posId;
    private boolean loaded;

    public RewardAd(Context context, String posId) {
        this.posId = posId;
    }

    public void loadAd(RewardAdLoadListener listener) {
        Placeholder.post(() -> {
            loaded = true;
            listener.onRewardedLoaded();
        });
    }

    public void destroy() {
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded || activity == null) {
            listener.onRewardAdFailedToShow(-1);
            return;
        }
        loaded = false;
        Placeholder.showFullScreen(activity, Placeholder.HUAWEI, "Video", Placeholder.VIDEO_MILLIS, new Placeholder.Listener() {
            @Override
            public void onShow() {
                listener.onRewardAdOpened();
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onVideoEnd() {
                listener.onRewarded(new Reward(posId, 1));
            }

            @Override
            public void onClose() {
                listener.onRewardAdClosed();
            }
        });
    }
}
