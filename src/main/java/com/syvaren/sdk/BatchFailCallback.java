package com.syvaren.sdk;

import androidx.annotation.NonNull;

/**
 * Keeps the layer-0 reward ad for RewardLoader.pickBest while the loader still waits; after that
 * its bid is reported lost.
 */
public class BatchFailCallback extends AbstractLoadCallback {
    public final RewardLoader loader;

    public BatchFailCallback(RewardLoader loader, OnLoadListener listener) {
        super(listener);
        this.loader = loader;
    }

    @Override
    public void onSuccess(@NonNull Object session, @NonNull Object ad) {
        ReportSession reportSession = (ReportSession) session;
        if (loader.listener != null) loader.rewardCache.put(reportSession, (RewardAd) ad);
        else BiddingHelper.reportBiddingResults(ad, reportSession.getBidPrice(), reportSession.getBidInfo(), 10);
    }
}
