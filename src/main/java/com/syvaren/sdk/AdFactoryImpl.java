package com.syvaren.sdk;

import java.util.List;

import org.json.JSONObject;

/**
 * The factory AdSdk.createFactory makes: each ad type is loaded by its strategy loader, which asks
 * the server for the slot's strategy and runs the networks it names.
 */
public class AdFactoryImpl extends AdFactory {

    @Override
    public void loadSplashAd(JSONObject params, OnLoadListener<SplashAd> listener) {
        new SplashAdLoader3(params, createTimeoutEventListener(params, listener)).load();
    }

    @Override
    public void loadRewardAd(JSONObject params, OnLoadListener<RewardAd> listener) {
        new RewardLoader(params, createTimeoutEventListener(params, listener)).load();
    }

    @Override
    public void loadInterstitialAd(JSONObject params, OnLoadListener<InterstitialAd> listener) {
        new InterstitialLoader2(params, createTimeoutEventListener(params, listener)).load();
    }

    @Override
    public void loadNativeAds(JSONObject params, OnLoadListener<List<NativeAd>> listener) {
        new BiddingNativeAdLoader(params, createTimeoutEventListener(params, listener)).load();
    }
}
