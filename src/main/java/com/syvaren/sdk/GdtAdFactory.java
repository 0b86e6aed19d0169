/*
 * Builds bidding info and loads banner, interstitial, native, reward and splash ads through the
 * GDT SDK. Each load method wraps the caller's listener with createTimeoutEventListener, stores it
 * in a GDT-specific wrapper, and passes the wrapper to AdListenerAdapter.create as the SDK
 * callback. A non-empty "token" param selects the SDK constructor overload that takes the token;
 * otherwise the plain overload is used. Any throwable during setup is reported with code 1005 to
 * the wrapper's listener, and the listener is then cleared.
 */
package com.syvaren.sdk;

import android.text.TextUtils;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.List;

import org.json.JSONObject;

/**
 * 广点通
 */
public class GdtAdFactory extends AdFactory {
    /**
     * 获取出价信息
     *
     * @param posId 广告位号
     * @return 广点通中的信息
     */
    @Override
    public JSONObject getBiddingInfo(String a, String posId) {
        // Any exception while building, including one from the SDK calls, makes the result null
        // rather than a partial object.
        try {
            JSONObject params = new JSONObject();
            // In the result, "a" and "p" echo the arguments. "buyerId" and "sdkInfo" come from the
            // GDT manager, and "sdkInfo" is for this posId.
            params.put("a", a);
            params.put("p", posId);
            params.put("buyerId", GDTAdSdk.getGDTAdManger().getBuyerId(null));
            params.put("sdkInfo", GDTAdSdk.getGDTAdManger().getSDKInfo(posId));
            return params;
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * 广告容器
     *
     * @param params       广告参数
     * @param loadListener 加载监听
     */
    @Override
    public void loadBannerAd(JSONObject params, OnLoadListener<BannerAd> loadListener) {
        // The wrapper is built before the try so that the catch can still reach its listener.
        GdtBannerAd bannerAd = new GdtBannerAd(getActivity(), params, createTimeoutEventListener(params, loadListener));
        try {
            // A missing activity is thrown as an exception, so it goes through the same 1005
            // report path as SDK errors.
            if (null == bannerAd.activity) {
                throw new IllegalArgumentException("No activity is obtained !");
            }
            final String token = bannerAd.config.optString("token");
            final String posId = bannerAd.config.optString("posId");
            // The view is created only when the wrapper holds none, and refresh is set to 0 right
            // after creation.
            if (null == bannerAd.bannerView) {
                if (TextUtils.isEmpty(token)) {
                    bannerAd.bannerView = new UnifiedBannerView(bannerAd.activity, posId, AdListenerAdapter.create(bannerAd));
                } else {
                    bannerAd.bannerView = new UnifiedBannerView(bannerAd.activity, posId, AdListenerAdapter.create(bannerAd),
                            null, token);
                }
                bannerAd.bannerView.setRefresh(0);
            }
            SdkUtils.logError("GDT", "B -> start-load");
            bannerAd.bannerView.loadAD();
        } catch (Throwable e) {
            // A banner failure also drops the wrapper's activity. The other loaders clear only the
            // listener.
            StringHelper.reportError(1005, e, bannerAd.loadListener);
            bannerAd.loadListener = null;
            bannerAd.activity = null;
        }
    }

    /**
     * 插屏广告
     *
     * @param params       广告参数
     * @param loadListener 加载监听
     */
    @Override
    public void loadInterstitialAd(JSONObject params, OnLoadListener<InterstitialAd> loadListener) {
        GdtInterstitialAd interstitialAd = new GdtInterstitialAd(getActivity(), params, createTimeoutEventListener(params, loadListener));
        try {
            if (null == interstitialAd.activity) {
                throw new IllegalArgumentException("No activity is obtained !");
            }
            final String token = interstitialAd.adSlot.optString("token");
            final String posId = interstitialAd.adSlot.optString("posId");
            // Defaults when a key is absent: muted is true, autoPlayPolicy is 1, and video
            // duration ranges from 0 to 60.
            final boolean autoMuted = interstitialAd.adSlot.optBoolean("autoMuted", true);
            final int autoPlayPolicy = interstitialAd.adSlot.optInt("autoPlayPolicy", 1);
            final int minVideoDuration = interstitialAd.adSlot.optInt("minVideoDuration", 0);
            final int maxVideoDuration = interstitialAd.adSlot.optInt("maxVideoDuration", 60);
            // 1 为普通插屏，其他为全屏插屏
            interstitialAd.showMode = interstitialAd.adSlot.optInt("interType", 1);
            int guideType;
            // Maps the config policy to the value passed to setAutoPlayPolicy. 0 becomes 2, 2
            // becomes 1, and 1 or any other value becomes 0. For example, autoPlayPolicy 2 sends
            // 1.
            switch (autoPlayPolicy) {
                case 0:
                    guideType = 2;
                    break;
                case 2:
                    guideType = 1;
                    break;
                default:
                    guideType = 0;
                    break;
            }
            if (null == interstitialAd.interstitialAd) {
                if (TextUtils.isEmpty(token)) {
                    interstitialAd.interstitialAd = new UnifiedInterstitialAD(interstitialAd.activity, posId, AdListenerAdapter.create(interstitialAd));
                } else {
                    interstitialAd.interstitialAd = new UnifiedInterstitialAD(interstitialAd.activity, posId, AdListenerAdapter.create(interstitialAd),
                            null, token);
                }
            }
            // autoMuted controls both autoplay muting and detail page muting.
            VideoOption option = new VideoOption.Builder().setAutoPlayMuted(autoMuted)
                    .setAutoPlayPolicy(guideType)
                    .setDetailPageMuted(autoMuted)
                    .build();
            // Video options and duration limits are applied on every call, including when the ad
            // object already existed.
            interstitialAd.interstitialAd.setVideoOption(option);
            interstitialAd.interstitialAd.setMinVideoDuration(minVideoDuration);
            interstitialAd.interstitialAd.setMaxVideoDuration(maxVideoDuration);
            SdkUtils.logError("GDT", "I -> start-load");
            // interType 1, the default, loads a normal interstitial. Any other value, for example
            // 2, loads the full-screen form.
            if (interstitialAd.showMode == 1) {
                interstitialAd.interstitialAd.loadAD();
            } else {
                interstitialAd.interstitialAd.loadFullScreenAD();
            }
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, interstitialAd.loadListener);
            interstitialAd.loadListener = null;
        }
    }

    /**
     * 原生广告
     *
     * @param params       广告参数
     * @param loadListener 加载监听
     */
    @Override
    public void loadNativeAds(JSONObject params, OnLoadListener<List<NativeAd>> loadListener) {
        GdtNativeAdLoader nativeAdLoader = new GdtNativeAdLoader(getActivity(), params, createTimeoutEventListener(params, loadListener));
        try {
            final String token = nativeAdLoader.params.optString("token");
            final String posId = nativeAdLoader.params.optString("posId");
            // adNum defaults to 1 and is the count passed to loadData.
            final int adNum = nativeAdLoader.params.optInt("adNum", 1);
            NativeUnifiedAD unifiedAD;
            if (TextUtils.isEmpty(token)) {
                // Native ads use the wrapper's context and, unlike banner and interstitial, skip
                // the null activity check.
                unifiedAD = new NativeUnifiedAD(nativeAdLoader.context, posId, AdListenerAdapter.create(nativeAdLoader));
            } else {
                unifiedAD = new NativeUnifiedAD(nativeAdLoader.context, posId, AdListenerAdapter.create(nativeAdLoader),
                        token);
            }
            unifiedAD.loadData(adNum);
            SdkUtils.logError("GDT", "N -> start-load");
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, nativeAdLoader.loadListener);
            nativeAdLoader.loadListener = null;
        }
    }

    /**
     * 激励广告
     *
     * @param params       广告参数
     * @param loadListener 加载监听
     */
    @Override
    public void loadRewardAd(JSONObject params, OnLoadListener<RewardAd> loadListener) {
        GdtRewardAd rewardAd = new GdtRewardAd(getActivity(), params, createTimeoutEventListener(params, loadListener));
        try {
            final String token = rewardAd.params.optString("token");
            final String posId = rewardAd.params.optString("posId");
            if (TextUtils.isEmpty(token)) {
                rewardAd.rewardVideoAD = new RewardVideoAD(rewardAd.activity, posId, AdListenerAdapter.create(rewardAd));
            } else {
                // The token overload also passes true; the plain overload passes no extra flag.
                rewardAd.rewardVideoAD = new RewardVideoAD(rewardAd.activity, posId, AdListenerAdapter.create(rewardAd), true, token);
            }
            SdkUtils.logError("GDT", "R -> start-load");
            rewardAd.rewardVideoAD.loadAD();
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, rewardAd.loadListener);
            rewardAd.loadListener = null;
        }
    }

    /**
     * 开屏广告
     *
     * @param params       广告参数
     * @param loadListener 加载监听
     */
    @Override
    public void loadSplashAd(JSONObject params, OnLoadListener<SplashAd> loadListener) {
        GdtSplashAd splashAd = new GdtSplashAd(getActivity(), params, createTimeoutEventListener(params, loadListener));
        try {
            final String token = splashAd.params.optString("token");
            final String posId = splashAd.params.optString("posId");
            if (TextUtils.isEmpty(token)) {
                splashAd.splashAD = new SplashAD(splashAd.activity, posId, AdListenerAdapter.create(splashAd));
            } else {
                // The token overload also passes 0 before the token.
                splashAd.splashAD = new SplashAD(splashAd.activity, posId, AdListenerAdapter.create(splashAd),
                        0, token);
            }
            SdkUtils.logError("GDT", "S -> start-load");
            // fetchAdOnly is used here, rather than a call that shows the ad.
            splashAd.splashAD.fetchAdOnly();
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, splashAd.loadListener);
            splashAd.loadListener = null;
        }
    }

}
