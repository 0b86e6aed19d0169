package com.syvaren.sdk;

import java.util.List;

import org.json.JSONObject;

/**
 * The SDK's default factory: each ad type loads through its strategy loader, which asks the ad
 * server for the slot's upstream networks and loads them by waterfall or bidding.
 */
public class AdFactoryImpl extends AdFactory {

    @Override
    public void loadSplashAd(JSONObject params, OnLoadListener<SplashAd> listener) {
        new SplashAdLoader3(params, listener).load();
    }

    @Override
    public void loadRewardAd(JSONObject params, OnLoadListener<RewardAd> listener) {
        new RewardLoader(params, listener).load();
    }

    @Override
    public void loadInterstitialAd(JSONObject params, OnLoadListener<InterstitialAd> listener) {
        new InterstitialLoader2(params, listener).load();
    }

    @Override
    public void loadNativeAds(JSONObject params, OnLoadListener<List<NativeAd>> listener) {
        new BiddingNativeAdLoader(params, listener).load();
    }

    @Override
    public void loadBannerAd(JSONObject params, OnLoadListener<BannerAd> listener) {
        new BannerAdLoader2(params, listener).load();
    }

    @Override
    public void loadBiddingInfo(JSONObject params, OnBiddingInfoCallback callback) {
        BiddingLoader loader = new BiddingLoader(params, callback);
        if (loader.bidCallback != null) {
            new StrategyRequest(loader.adTypeCode, loader.posId, loader).requestStrategy();
        }
    }
}
