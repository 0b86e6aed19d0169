package com.syvaren.sdk;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Keeps the bidding natives' winner for BiddingNativeAdLoader.rankAndWrap while the loader still
 * waits; after that its bid is reported lost.
 */
public class BiddingLoadListener extends AbstractLoadCallback {
    public final BiddingNativeAdLoader loader;

    public BiddingLoadListener(BiddingNativeAdLoader loader, OnLoadListener listener) {
        super(listener);
        this.loader = loader;
    }

    @Override
    public void onSuccess(@NonNull Object session, @NonNull Object ads) {
        ReportSession bid = (ReportSession) session;
        if (loader.listener != null) loader.pendingBids.put(bid, (List<NativeAd>) ads);
        else BiddingHelper.reportBiddingResults(ads, bid.getBidPrice(), bid.getBidInfo(), 10);
    }
}
