/*
 * Loads a splash ad for a session, handing back a cached one when it can.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import com.syvaren.sdk.cache.CacheHelper;

import org.json.JSONObject;

public class SplashAdLoader2 extends AdLoaderBase<SplashAd> {

    public SplashAdLoader2(SplashAdLoader3 loader) {
    }

    @Override
    public void loadWithFactory(@NonNull AdFactory factory, @NonNull JSONObject params, @NonNull ReportSession session,
                                   ResultCallback2<ReportSession, SplashAd> resultCallback) {
        // 优先使用缓存的开屏广告
        try {
            // A cache hit is used only when a result callback exists. A miss, a null callback, or
            // any exception from the cache or the cast falls through to a fresh load.
            SplashAd splashAd = (SplashAd) CacheHelper.InstanceHolder.INSTANCE.opt(session.getCacheKey());
            if (splashAd != null && resultCallback != null) {
                resultCallback.onSuccess(session, splashAd);
                return;
            }
        } catch (Throwable ignored) {
        }
        // The factory is initialized for the session before the load request is made.
        initFactory(factory.getActivity(), session);
        factory.loadSplashAd(params, new LoadListener<>(session, resultCallback));
    }
}
