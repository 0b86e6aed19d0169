/*
 * Sends each loaded native-ad list through the bidding loader's rankAndWrap and hands the result,
 * with the same session, to the base callback.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import java.util.List;

public class CachedNativeAdCallback extends com.syvaren.sdk.AbstractLoadCallback {
    public final BiddingNativeAdLoader biddingLoader;

    public CachedNativeAdCallback(BiddingNativeAdLoader loader, OnLoadListener listener) {
        super(listener);
        this.biddingLoader = loader;
    }

    @Override
    public void onSuccess(@NonNull Object session, @NonNull Object result) {
        // The session must be a ReportSession, or this cast throws.
        super.onSuccess((ReportSession) session, biddingLoader.rankAndWrap((ReportSession) session,
                (List<NativeAd>) result));
    }
}
