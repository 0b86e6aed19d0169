/*
 * Load callback for interstitial ads. It lets InterstitialLoader2 choose the ad to deliver, via
 * selectBestAd with the report session, before passing that ad on to the base callback.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

/**
 * 插屏广告加载回调
 */
public class InterstitialLoadCallback2 extends AbstractLoadCallback {

    public final InterstitialLoader2 adFactory;

    public InterstitialLoadCallback2(InterstitialLoader2 adFactory, OnLoadListener<InterstitialAd> loadListener) {
        super(loadListener);
        this.adFactory = adFactory;
    }

    @Override
    public void onSuccess(@NonNull Object tag, @NonNull Object ad) {
        InterstitialAd interAd = adFactory.selectBestAd((ReportSession) tag, (InterstitialAd) ad);
        super.onSuccess((ReportSession) tag, interAd);
    }
}
