/*
 * Final callback of the splash waterfall. Each successful result goes through the loader's mergeAd
 * before the base class reports it, so the delivered ad may be a pooled one that outbid the new
 * load.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

public class SplashLoadCallback2 extends AbstractLoadCallback {

    public final SplashAdLoader3 loader;

    public SplashLoadCallback2(SplashAdLoader3 loader, OnLoadListener<SplashAd> listener) {
        super(listener);
        this.loader = loader;
    }

    @Override
    public void onSuccess(@NonNull Object source, @NonNull Object proxy) {
        // 加载成功
        ReportSession creative = (ReportSession) source;
        SplashAd splashAd = (SplashAd) proxy;
        super.onSuccess(creative, loader.mergeAd(creative, splashAd));
    }
}
