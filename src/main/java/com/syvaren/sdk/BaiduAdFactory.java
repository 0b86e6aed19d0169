/*
 * Loads Baidu SDK ads in five formats (banner, interstitial, native feed, reward video and splash)
 * from a JSON config. Each method wraps the caller's listener in a timeout listener and builds a
 * wrapper for that format. It then configures the Baidu object from appId, posId, downloadPolicy
 * and basePrice, attaches a callback made by AdEventCallback.create, and starts the load. Any
 * Throwable during setup is reported with code 1005 through the wrapper's listener, and that
 * listener is then cleared on the wrapper.
 */
package com.syvaren.sdk;

import com.baidu.mobads.sdk.api.AdSize;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.util.List;

import org.json.JSONObject;

public class BaiduAdFactory extends AdFactory {

    @Override
    public void loadBannerAd(JSONObject config, OnLoadListener<BannerAd> listener) {
        // The wrapper gets the inherited mADContainer; banner is the only format here whose view
        // is added to an existing layout, so a missing container fails at once.
        BaiduBannerAd wrapper = new BaiduBannerAd(mADContainer, config, createTimeoutEventListener(config, listener));
        try {
            if (wrapper.container == null) {
                throw new IllegalArgumentException("No adContainer is obtained !");
            }
            String appId = wrapper.config.optString("appId");
            String posId = wrapper.config.optString("posId");
            BDAdConfig.Builder builder = new BDAdConfig.Builder();
            // The SDK config is built and initialised with the appId from the container's context
            // before the AdView is created.
            BDAdConfig bdAdConfig = builder.setAppsid(appId).build(wrapper.container.getContext());
            bdAdConfig.init();
            SdkUtils.logError("", "B -> start-load");
            if (wrapper.bannerView == null) {
                // An AdView is created only when the wrapper does not already hold one.
                wrapper.bannerView = new AdView(wrapper.container.getContext(), null, false, AdSize.Banner, posId);
            }
            // 设置广告状态监听
            wrapper.bannerView.setListener(AdEventCallback.create(wrapper));
            // Adding the view to the container is the last step, after the listener is attached,
            // and it begins the banner load.
            wrapper.container.addView(wrapper.bannerView,
                    wrapper.createLayoutParams());
        } catch (Throwable e) {
            // Clearing the listener after the error report means the wrapper no longer holds the
            // caller's listener.
            StringHelper.reportError(1005, e, wrapper.loadListener);
            wrapper.loadListener = null;
        }
    }

    @Override
    public void loadInterstitialAd(JSONObject config, OnLoadListener<InterstitialAd> listener) {
        BaiduInterstitialAd w = new BaiduInterstitialAd(getActivity(), config, createTimeoutEventListener(config, listener));
        try {
            if (w.activity == null) {
                throw new IllegalArgumentException("No activity is obtained !");
            }
            String posId = w.config.optString("posId");
            // optInt returns 0 for a missing key, so an absent downloadPolicy counts as 0.
            int policy = w.config.optInt("downloadPolicy");
            // Config values map as 2 to 3, 0 or missing to 2, and anything else (for example 1) to
            // 1.
            int downloadPolicy = 1;
            if (policy == 2) {
                downloadPolicy = 3;
            } else if (policy == 0) {
                downloadPolicy = 2;
            }
            if (w.expressAd == null) {
                w.expressAd = new ExpressInterstitialAd(w.activity, posId);
                w.expressAd.setLoadListener(AdEventCallback.create(w));
            }
            // The dialog frame is enabled unless the mapped policy is 2, that is, unless the
            // config value is 0 or missing.
            w.expressAd.setDialogFrame(downloadPolicy != 2);
            SdkUtils.logError("", "I -> start-load");
            w.expressAd.load();
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, w.loadListener);
            w.loadListener = null;
        }
    }

    @Override
    public void loadNativeAds(JSONObject config, OnLoadListener<List<NativeAd>> listener) {
        NativeAdLoader2 wrapper = new NativeAdLoader2(getActivity(), config, createTimeoutEventListener(config, listener));
        try {
            String appId = wrapper.requestParams.optString("appId");
            String posId = wrapper.requestParams.optString("posId");
            int policy = wrapper.requestParams.optInt("downloadPolicy");
            int basePrice = wrapper.requestParams.optInt("basePrice", 0);
            // The manager is created and given the appId and floor only if the wrapper has none
            // yet.
            if (wrapper.nativeManager == null) {
                wrapper.nativeManager = new BaiduNativeManager(wrapper.context, posId);
                wrapper.nativeManager.setAppSid(appId);
                // A bid floor is set only for a positive basePrice; the default of 0 leaves it
                // unset.
                if (basePrice > 0) {
                    wrapper.nativeManager.setBidFloor(basePrice);
                }
            }
            // Same mapping as for interstitials: 2 to 3, 0 or missing to 2, any other value to 1.
            int downloadPolicy = 2;
            if (policy == 2) {
                downloadPolicy = 3;
            } else if (policy != 0) {
                downloadPolicy = 1;
            }
            RequestParameters parameters = new RequestParameters.Builder().downloadAppConfirmPolicy(downloadPolicy).build();
            SdkUtils.logError("", "N -> start-load");
            wrapper.nativeManager.loadFeedAd(parameters, AdEventCallback.create(wrapper));
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, wrapper.listener);
            wrapper.listener = null;
        }
    }

    @Override
    public void loadRewardAd(JSONObject config, OnLoadListener<RewardAd> listener) {
        BaiduRewardAd w = new BaiduRewardAd(getActivity(), config, createTimeoutEventListener(config, listener));
        try {
            String appId = w.config.optString("appId");
            String posId = w.config.optString("posId");
            int policy = w.config.optInt("downloadPolicy");
            int basePrice = w.config.optInt("basePrice", 0);
            if (w.videoAd == null) {
                w.videoAd = new RewardVideoAd(w.context, posId, AdEventCallback.create(w));
                w.videoAd.setAppSid(appId);
                if (basePrice > 0) {
                    w.videoAd.setBidFloor(basePrice);
                }
            }
            w.videoAd.setShowDialogOnSkip(true); // 开启提前关闭时的弹窗功能
            // The reward mapping differs: only 2 gives 3, and every other value, including 1,
            // gives 2.
            w.videoAd.setDownloadAppConfirmPolicy(policy == 2 ? 3 : 2);
            SdkUtils.logError("", "R -> start-load");
            w.videoAd.load();
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, w.loadListener);
            w.loadListener = null;
            // Unlike banner and native, the reward and splash paths also clear the wrapper's
            // context on failure.
            w.context = null;
        }
    }

    @Override
    public void loadSplashAd(JSONObject config, OnLoadListener<SplashAd> listener) {
        SplashAdWrapper w = new SplashAdWrapper(getActivity(), config, createTimeoutEventListener(config, listener));
        try {
            String appId = w.config.optString("appId");
            String posId = w.config.optString("posId");
            // The raw downloadPolicy (default 0) is stored as displayMode before
            // buildRequestParameters is called.
            w.displayMode = w.config.optInt("downloadPolicy", 0);
            int basePrice = w.config.optInt("basePrice", 0);

            // Unlike the other formats, a new splash object is created on every call, with no
            // reuse check.
            w.splashAd = new com.baidu.mobads.sdk.api.SplashAd(w.context, posId, w.buildRequestParameters(),
                    AdEventCallback.create(w));
            w.splashAd.setAppSid(appId);
            if (basePrice > 0) {
                w.splashAd.setBidFloor(basePrice);
            }

            SdkUtils.logError("", "S -> start-load");
            w.splashAd.load();
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, w.loadListener);
            w.loadListener = null;
            w.context = null;
        }
    }
}
