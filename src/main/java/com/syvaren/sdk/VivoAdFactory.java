/*
 * Starts loads of banner, interstitial, native, reward and splash ads through the
 * com.vivo.mobilead SDK. Each method wraps the current activity, the params and a timeout-wrapped
 * listener in an ad object and builds SDK parameters from its posId. When the object has no SDK ad
 * yet, one is created with a VivoListenerAdapter over that object; the method then logs and starts
 * the load. SDK callbacks go to the ad object. If setup throws, error 1005 is reported to the
 * object's listener and its listener and activity are cleared.
 */
package com.syvaren.sdk;

import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.util.List;

import org.json.JSONObject;

public class VivoAdFactory extends AdFactory {
    public VivoAdFactory() {
    }

    @Override
    public void loadBannerAd(JSONObject params, OnLoadListener<BannerAd> listener) {
        BannerAdImpl2 bannerAd = new BannerAdImpl2(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            String posId = bannerAd.modelData.optString("posId");
            // Any SDK banner already on the object is destroyed before the new load.
            if (bannerAd.bannerAd != null) {
                bannerAd.bannerAd.destroy();
            }

            // refreshInterval is in milliseconds, defaults to 30000 when absent or not positive,
            // and is passed to the SDK in whole seconds: 45000 gives 45, and 1500 truncates to 1.
            int interval = bannerAd.modelData.optInt("refreshInterval", 30000);
            if (interval <= 0) {
                interval = 30000;
            }

            AdParams adParams = (new com.vivo.mobilead.unified.base.AdParams.Builder(posId)).setRefreshIntervalSeconds(interval / 1000).build();
            if (bannerAd.bannerAd == null) {
                bannerAd.bannerAd = new UnifiedVivoBannerAd(bannerAd.activity, adParams, VivoListenerAdapter.create(bannerAd));
            }

            SdkUtils.logError("V", "B -> start-load");
            bannerAd.bannerAd.loadAd();
        } catch (Throwable e) {
            // The catch covers building the SDK ad and starting the load; afterwards the object no
            // longer refers to the caller's listener or the activity.
            StringHelper.reportError(1005, e, bannerAd.loadListener);
            bannerAd.loadListener = null;
            bannerAd.activity = null;
        }

    }

    @Override
    public void loadInterstitialAd(JSONObject params, OnLoadListener<InterstitialAd> listener) {
        VivoInterstitialAdImpl interstitialAd = new VivoInterstitialAdImpl(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            String pid = interstitialAd.json.optString("posId");
            // interType 1 calls loadAd; any other value, including 0 when the key is missing,
            // calls loadVideoAd.
            interstitialAd.adType = interstitialAd.json.optInt("interType");
            AdParams adParams = (new com.vivo.mobilead.unified.base.AdParams.Builder(pid)).build();
            if (interstitialAd.vivoAd == null) {
                interstitialAd.vivoAd = new UnifiedVivoInterstitialAd(interstitialAd.activity, adParams, VivoListenerAdapter.create(interstitialAd));
                // A second adapter over the same object receives media events, so video callbacks
                // reach the same interstitial object.
                interstitialAd.vivoAd.setMediaListener(VivoListenerAdapter.create(interstitialAd));
            }

            SdkUtils.logError("V", "I -> start-load");
            if (interstitialAd.adType == 1) {
                interstitialAd.vivoAd.loadAd();
            } else {
                interstitialAd.vivoAd.loadVideoAd();
            }
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, interstitialAd.loadListener);
            interstitialAd.loadListener = null;
            interstitialAd.activity = null;
        }

    }

    @Override
    public void loadNativeAds(JSONObject params, OnLoadListener<List<NativeAd>> listener) {
        NativeLoader nativeAd = new NativeLoader(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            String pid = nativeAd.adJson.optString("posId");
            // adNum defaults to 1, and the SDK option for privacy and permission data is turned
            // off.
            int adNum = nativeAd.adJson.optInt("adNum", 1);
            NativeAdParams nativeAdParams = (new com.vivo.mobilead.nativead.NativeAdParams.Builder(pid)).setAdCount(adNum).setUsePrivacyAndPermission(false).build();
            if (nativeAd.vivoAd == null) {
                nativeAd.vivoAd = new VivoNativeAd(nativeAd.activity, nativeAdParams, VivoListenerAdapter.create(nativeAd));
            }

            SdkUtils.logError("V", "N -> start-load");
            nativeAd.vivoAd.loadAd();
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, nativeAd.listener);
            nativeAd.listener = null;
            nativeAd.activity = null;
        }

    }

    @Override
    public void loadRewardAd(JSONObject params, OnLoadListener<RewardAd> listener) {
        VivoRewardAd rewardAd = new VivoRewardAd(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            String posId = rewardAd.params.optString("posId");
            AdParams adParams = (new com.vivo.mobilead.unified.base.AdParams.Builder(posId)).build();
            if (rewardAd.videoAd == null) {
                rewardAd.videoAd = new UnifiedVivoRewardVideoAd(rewardAd.activity, adParams, VivoListenerAdapter.create(rewardAd));
            }

            // Unlike the other loaders, the media listener is set on every load, even when the SDK
            // ad already existed.
            rewardAd.videoAd.setMediaListener(VivoListenerAdapter.create(rewardAd));
            SdkUtils.logError("V", "R -> start-load");
            rewardAd.videoAd.loadAd();
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, rewardAd.listener);
            rewardAd.listener = null;
            rewardAd.activity = null;
        }

    }

    @Override
    public void loadSplashAd(JSONObject params, OnLoadListener<SplashAd> listener) {
        VivoSplashAdWrapper ad = new VivoSplashAdWrapper(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            String pid = ad.jsonParams.optString("posId");
            AdParams.Builder builder = new com.vivo.mobilead.unified.base.AdParams.Builder(pid);
            // Splash loads use a fixed fetch timeout of 3000 and an orientation value of 1,
            // neither taken from params.
            builder.setFetchTimeout(3000);
            builder.setSplashOrientation(1);
            AdParams adParams = builder.build();
            if (ad.splashAd == null) {
                // This SDK constructor takes the listener before the params, unlike the other ad
                // types.
                ad.splashAd = new UnifiedVivoSplashAd(ad.activity, VivoListenerAdapter.create(ad), adParams);
            }

            SdkUtils.logError("V", "S -> start-load");
            ad.splashAd.loadAd();
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, ad.loadListener);
            ad.loadListener = null;
            ad.activity = null;
        }

    }
}
