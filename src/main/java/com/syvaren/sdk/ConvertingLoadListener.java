package com.syvaren.sdk;

import androidx.annotation.NonNull;

/**
 * 广告加载转换
 */
public class ConvertingLoadListener extends AbstractLoadCallback {
    public final RewardLoader converter;

    public ConvertingLoadListener(RewardLoader loader, OnLoadListener listener) {
        super(listener);
        this.converter = loader;
    }

    @Override
    public void onSuccess(@NonNull Object host, @NonNull Object ad) {
        ReportSession info3 = (ReportSession) host;
        RewardAd rewardAd = (RewardAd) ad;
        // The reward ad is converted by pickBest, so the base callback receives an AdBean, not the
        // RewardAd. Hosts or ads of other types fail the casts above.
        RewardAd adBean = converter.pickBest(info3, rewardAd);
        super.onSuccess(info3, adBean);
    }
}
