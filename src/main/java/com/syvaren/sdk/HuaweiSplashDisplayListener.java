/*
 * Forwards the Huawei splash ad's shown and click display callbacks to the HuaweiSplashAd
 * delegate, passing each callback's name to its onMethodFailed.
 */
package com.syvaren.sdk;

import com.huawei.hms.ads.splash.SplashAdDisplayListener;

public class HuaweiSplashDisplayListener extends SplashAdDisplayListener {

    public final HuaweiSplashAd delegate;

    public HuaweiSplashDisplayListener(HuaweiSplashAd delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdShowed() {
        delegate.onMethodFailed("onAdShowed");
    }

    @Override
    public void onAdClick() {
        delegate.onMethodFailed("onAdClick");
    }
}
