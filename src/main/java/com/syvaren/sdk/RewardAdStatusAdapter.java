/*
 * Each of the four Huawei reward show callbacks is passed to the HuaweiRewardAd under the
 * callback's own name, with its argument when it has one, so a single method there handles them
 * all.
 */
package com.syvaren.sdk;

import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

/**
 * Forwards a Huawei reward ad's show callbacks to HuaweiRewardAd.onMethodFailed by method name.
 */
public class RewardAdStatusAdapter extends RewardAdStatusListener {
    public final HuaweiRewardAd delegate;

    public RewardAdStatusAdapter(HuaweiRewardAd delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onRewardAdOpened() {
        delegate.onMethodFailed("onRewardAdOpened");
    }

    @Override
    public void onRewardAdClosed() {
        delegate.onMethodFailed("onRewardAdClosed");
    }

    @Override
    public void onRewarded(Reward reward) {
        delegate.onMethodFailed("onRewarded", reward);
    }

    @Override
    public void onRewardAdFailedToShow(int code) {
        // The failure code reaches the delegate as a boxed Integer in the argument array.
        delegate.onMethodFailed("onRewardAdFailedToShow", code);
    }
}
