// Stand-in for the Huawei ad SDK's reward ad load callbacks (com.huawei.hms.ads.reward.RewardAdLoadListener).
package com.huawei.hms.ads.reward;

public abstract class RewardAdLoadListener {
    public void onRewardAdFailedToLoad(int code) {
    }

    public void onRewardedLoaded() {
    }
}
