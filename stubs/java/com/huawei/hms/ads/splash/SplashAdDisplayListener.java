// Stand-in for the Huawei ad SDK's splash display callbacks (com.huawei.hms.ads.splash.SplashAdDisplayListener).
package com.huawei.hms.ads.splash;

public abstract class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
