/*
 * Loads an interstitial ad for a report session, answering from the ad cache when it holds an
 * entry for the session's cache key and otherwise asking the factory.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import com.syvaren.sdk.cache.CacheHelper;

import org.json.JSONObject;

public class InterstitialAdLoader extends AdLoaderBase<InterstitialAd> {

    public InterstitialAdLoader(InterstitialLoader2 interstitialLoader) {

    }

    @Override
    public void loadWithFactory(@NonNull AdFactory factory, @NonNull JSONObject modelData, @NonNull ReportSession reportSession, ResultCallback2<ReportSession, InterstitialAd> resultCallback) {

        try {
            InterstitialAd interstitialAd = (InterstitialAd) CacheHelper.InstanceHolder.INSTANCE.opt(reportSession.getCacheKey());
            // The cached ad is used only when a callback exists to receive it; with a null
            // callback, or any cache error, a fresh load follows.
            if (interstitialAd != null) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(reportSession, interstitialAd);
                    return;
                }
            }
        } catch (Throwable ignored) {
        }

        initFactory(factory.getActivity(), reportSession);

        factory.loadInterstitialAd(modelData, new LoadListener<>(reportSession, resultCallback));
    }
}
