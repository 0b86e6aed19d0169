/*
 * Each load method builds its Pangle wrapper around the listener returned by
 * createTimeoutEventListener. It then builds an AdSlot from the params and starts the load,
 * passing ListenerFactory's listener for that wrapper. Any throw during setup or during the start
 * call is reported through reportError, and then the wrapper's load listener is cleared. Banner
 * and interstitial loads need an Activity, while native loads use the loader's appContext and
 * splash loads use the ad's context.
 */
package com.syvaren.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.List;

import org.json.JSONObject;

/**
 * Pangle factory: template banner, full-screen video interstitial, feed (self-rendered) and splash
 * ads. SDK callbacks reach each wrapper through ListenerFactory. A failure while starting a load is
 * reported once with code 1005.
 */
public class TtAdFactory extends AdFactory {

    @Override
    public void loadBannerAd(JSONObject params, OnLoadListener<BannerAd> listener) {
        TouTiaoBannerAd ad = new TouTiaoBannerAd(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            // A null Activity is thrown as an error so that it takes the same 1005 path as an SDK
            // failure.
            if (ad.activity == null) {
                throw new IllegalArgumentException("No activity is obtained !");
            }
            // When viewWidth or viewHeight is absent, the express size defaults to a width of 450
            // and a height of 0.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(ad.params.optString("posId"))
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(ad.params.optInt("viewWidth", 450), ad.params.optInt("viewHeight", 0))
                    .build();
            SdkUtils.logError("TT", "B -> start-load");
            TTAdSdk.createAdNative(ad.activity).loadBannerExpressAd(slot, ListenerFactory.create(ad));
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, ad.loadListener);
            // Clearing the fields after reporting drops the wrapper's listener and Activity
            // references.
            ad.loadListener = null;
            ad.activity = null;
        }
    }

    @Override
    public void loadInterstitialAd(JSONObject params, OnLoadListener<InterstitialAd> listener) {
        TTInterstitialAd ad = new TTInterstitialAd(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            if (ad.activity == null) {
                throw new IllegalArgumentException("No activity is obtained !");
            }
            // The full-screen video slot sets only the code id.
            AdSlot slot = new AdSlot.Builder().setCodeId(ad.params.optString("posId")).build();
            SdkUtils.logError("TT", "I -> start-load");
            TTAdSdk.createAdNative(ad.activity).loadFullScreenVideoAd(slot, ListenerFactory.create(ad));
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, ad.loadListener);
            ad.loadListener = null;
            ad.activity = null;
        }
    }

    @Override
    public void loadNativeAds(JSONObject params, OnLoadListener<List<NativeAd>> listener) {
        FeedAdLoader loader = new FeedAdLoader(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(loader.params.optString("posId"))
                    .setAdCount(loader.params.optInt("adNum", 1))
                    .build();
            SdkUtils.logError("TT", "N -> start-load");
            TTAdSdk.createAdNative(loader.appContext).loadFeedAd(slot, ListenerFactory.create(loader));
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, loader.loadListener);
            // The feed loader holds no Activity, so only its listener is cleared.
            loader.loadListener = null;
        }
    }

    @Override
    public void loadSplashAd(JSONObject params, OnLoadListener<SplashAd> listener) {
        TtSplashAd ad = new TtSplashAd(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            // reqTimeout defaults to 3000, and a zero or negative value is also replaced by 3000,
            // e.g. reqTimeout -1 loads with 3000.
            int timeout = ad.config.optInt("reqTimeout", 3000);
            AdSlot slot = new AdSlot.Builder().setCodeId(ad.config.optString("posId")).build();
            SdkUtils.logError("TT", "S -> start-load");
            TTAdSdk.createAdNative(ad.context).loadSplashAd(slot, ListenerFactory.create(ad), timeout > 0 ? timeout : 3000);
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, ad.loadListener);
            ad.loadListener = null;
        }
    }
}
