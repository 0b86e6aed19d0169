/*
 * Starts Xiaomi Mimo SDK loads for banner, interstitial, splash, native and reward ads. Each
 * method wraps the listener with createTimeoutEventListener and builds the SDK wrapper. It creates
 * the Mimo ad instance if the wrapper lacks one, then starts loading with the params' "posId"
 * through a callback bridge around the wrapper. Any exception during setup is reported as error
 * 1005 to the wrapper's load listener, which is then cleared.
 */
package com.syvaren.sdk;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.List;

import org.json.JSONObject;

public class XiaomiAdFactory extends AdFactory {

    @Override
    public void loadBannerAd(JSONObject params, OnLoadListener<BannerAd> listener) {
        MimoBannerAd bannerAd = new MimoBannerAd(params, createTimeoutEventListener(params, listener));
        try {
            String posId = bannerAd.params.optString("posId");

            if (bannerAd.mimoAd == null) {
                bannerAd.mimoAd = new com.miui.zeus.mimo.sdk.BannerAd();
            }

            SdkUtils.logError("XM", "B -> start-load");
            // The bridge built around the wrapper receives the SDK's callbacks for this load.
            bannerAd.mimoAd.loadAd(posId, AdCallbackBridge.create(bannerAd));
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, bannerAd.loadListener);
            bannerAd.loadListener = null;
        }
    }

    @Override
    public void loadInterstitialAd(JSONObject params, OnLoadListener<InterstitialAd> listener) {
        // The interstitial and reward wrappers take the factory's activity, and their error path
        // clears it as well.
        InterstitialAdImpl2 impl = new InterstitialAdImpl2(getActivity(), params,
                createTimeoutEventListener(params, listener));
        try {
            String posId = impl.jsonParams.optString("posId");

            if (impl.interstitialAd == null) {
                impl.interstitialAd = new com.miui.zeus.mimo.sdk.InterstitialAd();
            }
            SdkUtils.logError("XM", "I -> start-load");
            impl.interstitialAd.loadAd(posId, AdCallbackBridge.create(impl));
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, impl.loadListener);
            impl.loadListener = null;
            impl.activity = null;
        }
    }

    @Override
    public void loadSplashAd(JSONObject params, OnLoadListener<SplashAd> listener) {
        MimoSplashAd splashAdImpl = new MimoSplashAd(mADContainer, params, createTimeoutEventListener(params, listener));
        try {
            // A splash needs mADContainer; without one, the load fails at once with error 1005
            // through the catch block.
            if (splashAdImpl.adContainer == null) {
                throw new IllegalArgumentException("No adContainer is obtained !");
            }

            String posId = splashAdImpl.params.optString("posId");

            if (splashAdImpl.splashAd == null) {
                splashAdImpl.splashAd = new com.miui.zeus.mimo.sdk.SplashAd();
            }

            SdkUtils.logError("XM", "S -> start-load");
            // The splash is loaded and displayed in the container in one call, so there is no
            // separate show step.
            splashAdImpl.splashAd.loadAndShow(splashAdImpl.adContainer, posId, AdCallbackBridge.create(splashAdImpl));
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, splashAdImpl.loadListener);
            splashAdImpl.loadListener = null;
            splashAdImpl.adContainer = null;
        }
    }

    @Override
    public void loadNativeAds(JSONObject params, OnLoadListener<List<NativeAd>> listener) {
        NativeAdLoadHandler handler = new NativeAdLoadHandler(
                params, createTimeoutEventListener(params, listener));
        try {
            String posId = handler.config.optString("posId");

            if (handler.nativeAd == null) {
                handler.nativeAd = new com.miui.zeus.mimo.sdk.NativeAd();
            }

            // Unlike the other formats, the start log line comes after load is called, so it is
            // skipped if load throws.
            handler.nativeAd.load(posId, AdCallbackBridge.create(handler));
            SdkUtils.logError("XM", "N -> start-load");
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, handler.loadListener);
            handler.loadListener = null;
        }
    }

    @Override
    public void loadRewardAd(JSONObject params, OnLoadListener<RewardAd> listener) {
        RewardAdImpl impl = new RewardAdImpl(getActivity(), params,
                createTimeoutEventListener(params, listener));
        try {
            String posId = impl.config.optString("posId");

            if (impl.rewardVideoAd == null) {
                impl.rewardVideoAd = new RewardVideoAd();
            }

            SdkUtils.logError("XM", "R -> start-load");
            impl.rewardVideoAd.loadAd(posId, AdCallbackBridge.create(impl));
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, impl.loadListener);
            impl.loadListener = null;
            impl.activity = null;
        }
    }
}
