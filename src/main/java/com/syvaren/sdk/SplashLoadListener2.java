/*
 * Forwards the Huawei splash view's loaded, failed and dismissed callbacks to the HuaweiSplashAd
 * delegate by name; a load failure also passes the SDK's integer error code.
 */
package com.syvaren.sdk;

import com.huawei.hms.ads.splash.SplashView;

public class SplashLoadListener2 extends SplashView.SplashAdLoadListener {

    public final HuaweiSplashAd delegate;

    public SplashLoadListener2(HuaweiSplashAd delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdLoaded() {
        delegate.onMethodFailed("onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(int i) {
        delegate.onMethodFailed("onAdFailedToLoad", i);
    }

    @Override
    public void onAdDismissed() {
        delegate.onMethodFailed("onAdDismissed");
    }
}
