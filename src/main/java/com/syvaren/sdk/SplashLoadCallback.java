/*
 * Handles a successful splash load for SplashAdLoader3. While the loader still has a listener, the
 * ad is cached in splashAdCache, keyed by its ReportSession. Otherwise bidding results are
 * reported at once with the session's bid price and info and the code 10. The load listener is
 * passed up to AbstractLoadCallback.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

public class SplashLoadCallback extends AbstractLoadCallback {
    public final SplashAdLoader3 cache;

    @Override
    public void onSuccess(@NonNull Object obj, @NonNull Object obj2) {
        // The casts assume the first object is a ReportSession and the second a SplashAd; other
        // types throw ClassCastException.
        ReportSession session = (ReportSession) obj;
        SplashAd splashAd = (SplashAd) obj2;
        if (this.cache.listener != null) {
            this.cache.splashAdCache.put(session, splashAd);
        } else {
            BiddingHelper.reportBiddingResults(splashAd, session.getBidPrice(), session.getBidInfo(), 10);
        }
    }

    public SplashLoadCallback(SplashAdLoader3 splashAdLoader3, OnLoadListener onLoadListener) {
        super(onLoadListener);
        this.cache = splashAdLoader3;
    }
}
