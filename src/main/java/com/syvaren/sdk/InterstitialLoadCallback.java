package com.syvaren.sdk;

import androidx.annotation.NonNull;

public class InterstitialLoadCallback extends AbstractLoadCallback {

    public final InterstitialLoader2 adCache;

    public InterstitialLoadCallback(InterstitialLoader2 adCache, OnLoadListener listener) {
        super(listener);
        this.adCache = adCache;
    }

    /**
     * The ad is cached by session only while adCache has a listener. Otherwise its bid result is
     * reported with 10 and it is not kept.
     */
    @Override
    public void onSuccess(@NonNull Object session, @NonNull Object ad) {
        ReportSession session1 = ((ReportSession) session);
        InterstitialAd ad1 = (InterstitialAd) ad;
        if (null != adCache.listener) adCache.adMap.put(session1, ad1);
        else {
            BiddingHelper.reportBiddingResults(ad1, session1.getBidPrice(), session1.getBidInfo(), 10);
        }
    }
}
