// Stand-in for the Huawei ad SDK's reward ad show callbacks (com.huawei.hms.ads.reward.RewardAdStatusListener).
package com.huawei.hms.ads.reward;

public abstract class RewardAdStatusListener {
    public void onRewardAdOpened() {
    }

    public void onRewardAdClosed() {
    }

    public void onRewarded(Reward reward) {
    }

    public void onRewardAdFailedToShow(int code) {
    }
}
