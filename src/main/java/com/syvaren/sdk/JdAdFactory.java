/*
 * Loads banner, interstitial, native and splash ads through the JD ad SDK. Each loader wraps the
 * caller's listener in a timeout-aware listener and reads posId and optional view sizes from the
 * JSON. When a dimension is missing, it derives the slot size from a fixed aspect ratio, then
 * builds a JADSlot and starts the load with a listener from JdListenerFactory. Any Throwable
 * during setup is reported with code 1005, and the stored load listener is then cleared.
 */
package com.syvaren.sdk;

import com.jd.ad.sdk.banner.JADBanner;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.interstitial.JADInterstitial;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.splash.JADSplash;

import java.util.List;

import org.json.JSONObject;

public class JdAdFactory extends AdFactory {

    @Override
    public void loadBannerAd(JSONObject adInfo, OnLoadListener<BannerAd> loadListener) {

        BannerAdImpl ad = new BannerAdImpl(getActivity(), adInfo, createTimeoutEventListener(adInfo, loadListener));
        try {
            String codeId = ad.params.optString("posId");
            // Banner sizes default to 450 by 240 when the keys are absent, so only an explicit
            // zero or negative value reaches the ratio branches.
            int viewWidth = ad.params.optInt("viewWidth", 450);
            int viewHeight = ad.params.optInt("viewHeight", 240);
            int expWidth = 0;
            int expHeight = 0;
            // With a height but no width, the width follows a 4.48:1 ratio: a converted height of
            // 500 gives (int)(500 * 4.48) = 2240.
            if (viewHeight > 0) {
                expHeight = BannerAdImpl.dp2px(viewHeight);
                if (viewWidth > 0) {
                    expWidth = BannerAdImpl.dp2px(viewWidth);
                } else {
                    expWidth = (int) (expHeight * 4.48f);
                }
            } else {
                // Without a height the banner spans the converted screen width. The width is then
                // recomputed from the truncated height so both sides keep the 4.48 ratio; for
                // example 1080 gives a height of 241 and a width of (int)(241 * 4.48) = 1079.
                expWidth = BannerAdImpl.dp2px(SdkUtils.getScreenWidth());
                expHeight = (int) (expWidth / 4.48f);
                expWidth = (int) (expHeight * 4.48f);
            }
            JADSlot slot = new JADSlot.Builder().setSlotID(codeId)   //必填
                    .setSize(expWidth, expHeight)//必填
                    .setCloseButtonHidden(true) // 隐藏关闭按钮
                    .build();
            if (ad.bannerAd == null) {
                ad.bannerAd = new JADBanner(ad.context, slot);
            }
            SdkUtils.logError("JD", new StringBuilder().append("B -> start-load: ").append(viewWidth).append("-").append(viewHeight).toString());
            ad.bannerAd.loadAd(JdListenerFactory.createBannerListener(ad));
        } catch (Throwable ex) {
            int code = 1005;
            StringHelper.reportError(code, ex, ad.loadListener);
            // The listener is cleared after the failure is reported, so this ad object no longer
            // holds a reference to it.
            ad.loadListener = null;
        }
    }

    @Override
    public void loadInterstitialAd(JSONObject adInfo, OnLoadListener<InterstitialAd> loadListener) {
        InterstitialAdImpl ad = new InterstitialAdImpl(getActivity(), adInfo, createTimeoutEventListener(adInfo, loadListener));
        try {
            String codeId = ad.params.optString("posId");
            int viewWidth = ad.params.optInt("viewWidth");
            int viewHeight = ad.params.optInt("viewHeight");
            int expWidth = 0;
            int expHeight = 0;
            if (viewWidth > 0) {
                expWidth = InterstitialAdImpl.dp2px(viewWidth);
                if (viewHeight > 0) {
                    expHeight = InterstitialAdImpl.dp2px(viewHeight);
                } else {
                    // A missing interstitial height is two thirds of the width using integer
                    // division, so a width of 900 gives 600.
                    expHeight = expWidth * 2 / 3;
                }
            } else {
                // Without a width, the interstitial takes the converted screen width minus 64 and
                // keeps the same 3:2 shape.
                expWidth = InterstitialAdImpl.dp2px(SdkUtils.getScreenWidth()) - 64;
                expHeight = expWidth * 2 / 3;
            }
            JADSlot slot = new JADSlot.Builder().setSlotID(codeId)   //必填
                    .setSize(expWidth, expHeight)//必填
                    .build();
            if (ad.interstitialAd == null) {
                ad.interstitialAd = new JADInterstitial(ad.activity, slot);
            }
            SdkUtils.logError("JD", new StringBuilder().append("I -> start-load: ").append(viewWidth).append("-").append(viewHeight).toString());
            ad.interstitialAd.loadAd(JdListenerFactory.createInterstitialListener(ad));
        } catch (Throwable ex) {
            int code = 1005;
            StringHelper.reportError(code, ex, ad.loadListener);
            ad.loadListener = null;
            // The activity reference is released too, so a failed interstitial does not keep it
            // alive.
            ad.activity = null;
        }
    }

    @Override
    public void loadNativeAds(JSONObject params, OnLoadListener<List<NativeAd>> loadListener) {
        JdNativeAdLoader ad = new JdNativeAdLoader(params, createTimeoutEventListener(params, loadListener));
        try {
            String codeId = ad.params.optString("posId");
            int viewWidth = ad.params.optInt("viewWidth");
            int viewHeight = ad.params.optInt("viewHeight");
            int expWidth = 0;
            int expHeight = 0;
            if (viewWidth > 0) {
                expWidth = JdNativeAdLoader.dp2px(viewWidth);
                if (viewHeight > 0) {
                    expHeight = JdNativeAdLoader.dp2px(viewHeight);
                } else {
                    // Native image height follows a 1.64:1 ratio, so a width of 1000 gives
                    // (int)(1000 / 1.64) = 609.
                    expHeight = (int) (1.0f * expWidth / 1.64);
                }
            } else {
                int screenWidth = SdkUtils.getScreenWidth();
                expWidth = JdNativeAdLoader.dp2px(screenWidth);
                expHeight = (int) (1.0f * expWidth / 1.64);
            }

            // Native slots set an image size rather than the view size used by the other formats.
            JADSlot slot = new JADSlot.Builder().setSlotID(codeId)
                    .setImageSize(expWidth, expHeight) //必填
                    .setAdType(2)
                    .build();

            // Unlike the banner, interstitial and splash paths, this path always assigns a new
            // JADNative with no null check.
            ad.jadNative = new JADNative(slot);
            SdkUtils.logError("JD", new StringBuilder().append("N -> start-load: ").append(viewWidth).append("-").append(viewHeight).toString());
            ad.jadNative.loadAd(JdListenerFactory.createNativeListener(ad));
        } catch (Throwable ex) {
            int code = 1005;
            StringHelper.reportError(code, ex, ad.loadListener);
            ad.loadListener = null;
        }
    }

    @Override
    public void loadSplashAd(JSONObject adInfo, OnLoadListener<SplashAd> loadListener) {
        JdSplashAd ad = new JdSplashAd(getActivity(), adInfo, createTimeoutEventListener(adInfo, loadListener));
        try {
            String codeId = ad.adInfo.optString("posId");
            int viewWidth = ad.adInfo.optInt("viewWidth");
            int viewHeight = ad.adInfo.optInt("viewHeight");
            // The request timeout defaults to 3000 ms when missing, and zero or negative values
            // become 3500 ms. The SDK receives it in seconds, so 3000 becomes 3.0.
            int reqTimeout = ad.adInfo.optInt("reqTimeout", 3000);
            if (reqTimeout <= 0) {
                reqTimeout = 3500;
            }
            int expWidth = 0;
            int expHeight = 0;
            // Splash sizes go through pxToDp because the splash slot takes dp. A missing height
            // follows width / 0.65, so a width of 360 dp gives (int)(360 / 0.65) = 553 dp.
            if (viewWidth > 0) {
                expWidth = JdSplashAd.pxToDp(viewWidth);
                if (viewHeight > 0) {
                    expHeight = JdSplashAd.pxToDp(viewHeight);
                } else {
                    expHeight = (int) (1.0f * expWidth / 0.65);
                }
            } else {
                int screenWidth = SdkUtils.getScreenWidth();
                expWidth = JdSplashAd.pxToDp(screenWidth);
                expHeight = (int) (1.0f * expWidth / 0.65);
            }

            JADSlot slot = new JADSlot.Builder()
                    .setSlotID(codeId) // 必填
                    .setSize(expWidth, expHeight) //开屏像素为dp。必填
                    .setTolerateTime(reqTimeout / 1000f) // 请求容忍的最大超时时间（秒）
                    .setSkipTime(5) // 自定义跳过时间
                    .setSplashClickAreaType(0) // 开屏点击区域
                    .setSkipButtonHidden(false) // 是否隐藏开屏跳过按钮
                    .build();
            SdkUtils.logError("JD", new StringBuilder().append("S -> start-load: ").append(viewWidth).append("-").append(viewHeight).toString());
            if (ad.jadSplash == null) {
                ad.jadSplash = new JADSplash(ad.context, slot);
            }
            ad.jadSplash.loadAd(JdListenerFactory.createSplashListener(ad));
        } catch (Throwable ex) {
            // Splash setup failures are logged with the full stack trace and reported straight to
            // the listener instead of through StringHelper.reportError.
            SdkUtils.logError("JD", StringHelper.newBuilder("S -> Exception: ").append(SdkUtils.stackTraceToString(ex)).toString());
            if (ad.loadListener != null) {
                ad.loadListener.onLoadFailed(1005, StringHelper.newBuilder("加载错误: ").append(ex.getMessage()).toString());
                ad.loadListener = null;
            }
        }
    }
}
