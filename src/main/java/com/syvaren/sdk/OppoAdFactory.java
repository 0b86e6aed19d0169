/*
 * Each load method builds a wrapper that holds the activity or context, the params and the
 * listener from createTimeoutEventListener. It then creates the HeyTap ad object on that wrapper,
 * with the wrapper's forwarder as the SDK listener, and starts the load. Results then flow from
 * the SDK through the forwarder into the wrapper, not back through this factory.
 */
package com.syvaren.sdk;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;

import java.util.List;

import org.json.JSONObject;

/**
 * Oppo (HeyTap) factory: banner, interstitial (interType 1 a picture one, else a video one) and
 * self-rendered ads. SDK callbacks reach each wrapper through AdEventForwarder. A failure while
 * starting a load is reported once with code 1005.
 */
public class OppoAdFactory extends AdFactory {

    @Override
    public void loadBannerAd(JSONObject params, OnLoadListener<com.syvaren.sdk.BannerAd> listener) {
        BannerAdWrapper2 ad = new BannerAdWrapper2(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            // Throwing here sends a missing activity into the same 1005 report that SDK failures
            // get.
            if (ad.activity == null) {
                throw new IllegalArgumentException("No activity is obtained !");
            }
            String posId = ad.params.optString("posId");
            // The SDK banner is created, and its listener attached, only when the wrapper does not
            // already hold one.
            if (ad.bannerAd == null) {
                ad.bannerAd = new BannerAd(ad.activity, posId);
                ad.bannerAd.setAdListener(AdEventForwarder.create(ad));
            }
            SdkUtils.logError("O", "B -> start-load");
            ad.bannerAd.loadAd();
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, ad.loadListener);
            // The listener is cleared right after the error report, so this path reports only
            // once.
            ad.loadListener = null;
            ad.activity = null;
        }
    }

    @Override
    public void loadInterstitialAd(JSONObject params, OnLoadListener<com.syvaren.sdk.InterstitialAd> listener) {
        OppoInterstitialAd ad = new OppoInterstitialAd(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            if (ad.activity == null) {
                throw new IllegalArgumentException("No activity is obtained !");
            }
            String posId = ad.config.optString("posId");
            SdkUtils.logError("O", "I -> start-load");
            // A missing interType counts as 1 and gives a picture interstitial. Any other value,
            // for example 2, gives a video interstitial, which takes its listener in the
            // constructor instead of through setAdListener.
            if (ad.config.optInt("interType", 1) == 1) {
                ad.interstitialAd = new InterstitialAd(ad.activity, posId);
                ad.interstitialAd.setAdListener(AdEventForwarder.create(ad));
                ad.interstitialAd.loadAd();
            } else {
                ad.videoAd = new InterstitialVideoAd(ad.activity, posId, AdEventForwarder.create(ad));
                ad.videoAd.loadAd();
            }
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, ad.loadListener);
            ad.loadListener = null;
            ad.activity = null;
        }
    }

    @Override
    public void loadNativeAds(JSONObject params, OnLoadListener<List<NativeAd>> listener) {
        // The native path has no activity check; the ad is built from the loader's context.
        NativeAdLoader3 loader = new NativeAdLoader3(getActivity(), params, createTimeoutEventListener(params, listener));
        try {
            String posId = loader.params.optString("posId");
            loader.nativeAd = new NativeAdvanceAd(loader.context, posId, AdEventForwarder.create(loader));
            SdkUtils.logError("O", "N -> start-load");
            loader.nativeAd.loadAd();
        } catch (Throwable e) {
            StringHelper.reportError(1005, e, loader.listener);
            // The wrapper's listener is cleared after the 1005 report, the same as in the other
            // two load paths.
            loader.listener = null;
        }
    }
}
