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
        // pickBest passes on the ad that wins against the pooled one, wrapped (RewardAdWrapper).
        // Hosts or ads of other types fail the casts above.
        RewardAd adBean = converter.pickBest(info3, rewardAd);
        super.onSuccess(info3, adBean);
    }
}
