/*
 * Starts three kinds of Huawei ad loads: a self-rendered native ad, a reward video and a splash.
 * Each wraps the caller's listener with createTimeoutEventListener and builds a wrapper object
 * before calling the SDK. Any exception while starting is reported through
 * StringHelper.reportError with code 1005. The wrapper's load listener is then set to null so no
 * later callback reports again.
 */
package com.syvaren.sdk;

import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.splash.SplashView;

import org.json.JSONObject;

/**
 * Huawei factory: one self-rendered ad, reward video and splash. SDK callbacks reach each wrapper
 * by name in onMethodFailed. A failure while starting a load is reported once with code 1005.
 */
public class HuaweiAdFactory extends AdFactory {

    @Override
    public void loadNativeAd(JSONObject params, OnLoadListener<NativeAd> listener) {
        // The loader keeps the wrapped listener; the caller's own listener is not called directly
        // after this point.
        HwNativeAdLoader loader = new HwNativeAdLoader(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            String posId = loader.adJson.optString("posId");
            loader.hwAd = new HwNativeAd();
            HuaweiAdListener callback = new HuaweiAdListener(loader);
            SdkUtils.logError("HW", "N -> start-load");
            // The same callback object is passed twice, serving as both listener arguments of the
            // native loader.
            new NativeAdLoader(loader.appContext, posId, callback, callback).loadAd();
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, loader.loadListener);
            loader.loadListener = null;
        }
    }

    @Override
    public void loadRewardAd(JSONObject params, OnLoadListener<RewardAd> listener) {
        HuaweiRewardAd ad = new HuaweiRewardAd(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            // A null activity is thrown as an exception, so it goes through the same 1005 report
            // as an SDK failure.
            if (ad.activity == null) {
                throw new IllegalArgumentException("No activity is obtained !");
            }
            String posId = ad.config.optString("posId");
            // The SDK class is written with its full name because RewardAd here already names the
            // SDK's own interface.
            ad.ad = new com.huawei.hms.ads.reward.RewardAd(ad.activity, posId);
            SdkUtils.logError("HW", "R -> start-load");
            ad.ad.loadAd(new RewardAdLoadListener() {
                @Override
                public void onRewardAdFailedToLoad(int code) {
                    // Both load outcomes are forwarded by method name, so the wrapper handles them
                    // in onMethodFailed with its other callbacks.
                    ad.onMethodFailed("onRewardAdFailedToLoad", code);
                }

                @Override
                public void onRewardedLoaded() {
                    ad.onMethodFailed("onRewardedLoaded");
                }
            });
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, ad.loadListener);
            ad.loadListener = null;
            // The activity is cleared as well, so show on a reward ad that failed to start is
            // refused.
            ad.activity = null;
        }
    }

    @Override
    public void loadSplashAd(JSONObject params, OnLoadListener<SplashAd> listener) {
        HuaweiSplashAd ad = new HuaweiSplashAd(mADContainer, params, createTimeoutEventListener(params, listener));
        try {
            // The splash shows in the container as soon as it loads, so it needs one first.
            if (ad.container == null) {
                throw new IllegalArgumentException("No adContainer is obtained !");
            }
            String posId = ad.config.optString("posId");
            ad.splashView = new SplashView(ad.container.getContext());
            ad.splashView.setAdDisplayListener(new HuaweiSplashDisplayListener(ad));
            // -1 for width and height is MATCH_PARENT, so the splash fills the container.
            ad.container.addView(ad.splashView, new android.view.ViewGroup.LayoutParams(-1, -1));
            SdkUtils.logError("HW", "S -> start-load");
            ad.splashView.load(posId, 1, new SplashLoadListener2(ad));
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, ad.loadListener);
            // Only the load listener is cleared; a SplashView already added to the container stays
            // there.
            ad.loadListener = null;
        }
    }
}
