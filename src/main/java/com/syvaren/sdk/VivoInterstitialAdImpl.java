/*
 * Adapts the vivo unified interstitial ad to the SDK's InterstitialAd interface. Ad callbacks
 * arrive by method name in onMethodFailed. It reports the first ready or failed event to the load
 * listener and maps later show, click, close and video events to Status values for the status
 * listener. show plays the ad as a picture or video interstitial and needs both an Activity and a
 * loaded vivoAd.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

import java.util.Map;

import org.json.JSONObject;

public class VivoInterstitialAdImpl extends ProxyInvocationHandler2 implements InterstitialAd {

    public final JSONObject json;
    public UnifiedVivoInterstitialAd vivoAd;
    /**
     * Cleared on load failure, close, video error and destroy; show refuses to run once it is
     * null.
     */
    public Activity activity;  // 是否已用Activity加载
    /**
     * A value of 1 selects a picture interstitial in show; any other value selects a video
     * interstitial.
     */
    public int adType;
    public OnLoadListener<InterstitialAd> loadListener;  // 加载监听
    public OnStatusChangedListener statusListener;  // 状态监听

    public VivoInterstitialAdImpl(Activity activity, JSONObject json, OnLoadListener<InterstitialAd> l) {
        this.activity = activity;
        this.json = json;
        loadListener = l;
        // A load listener that also implements OnStatusChangedListener receives status events
        // without a separate setter call.
        if (l instanceof OnStatusChangedListener) {
            statusListener = (OnStatusChangedListener) l;
        }
    }

    @Override
    public void onMethodFailed(String methodName, Object... args) {
        // Every callback is logged with its arguments before dispatch; unknown names are only
        // logged.
        StringHelper.logArgsAndHash(args, StringHelper.concat("I -> ", methodName, ": "), "V", methodName);
        switch (methodName) {
            case "onAdReady":
                // Nulling the listener makes the load result one-shot, so only the first ready or
                // failed callback is delivered.
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case "onAdFailed":
                if (loadListener != null) {
                    int code = 0;
                    String message = "";
                    // If the first argument is missing or is not a VivoAdError, code 0 and an
                    // empty message are reported.
                    try {
                        VivoAdError vivoAdError = (VivoAdError) args[0];
                        code = vivoAdError.getCode();
                        message = vivoAdError.getMsg();
                    } catch (Throwable e) {
                        // ignore
                    }
                    loadListener.onLoadFailed(code, message);
                    loadListener = null;
                    activity = null;
                }
                break;
            case "onAdShow":
                // A show counts as both presented and exposed.
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onAdClick":
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onAdClose":
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLOSED);
                activity = null;
                break;
            case "onVideoStart":
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_START);
                break;
            case "onVideoPause":
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_PAUSE);
                break;
            case "onVideoPlay":
                // onVideoPlay is reported as VIDEO_RESUME without setting a position.
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_RESUME);
                break;
            case "onVideoError":
                int code = 0;
                String message = "";
                try {
                    VivoAdError vivoAdError = (VivoAdError) args[0];
                    code = vivoAdError.getCode();
                    message = vivoAdError.getMsg();
                } catch (Throwable e) {
                    // ignore
                }
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_ERROR.apply(code, message));
                // Because activity is cleared here, show refuses to run after a video error.
                activity = null;
                break;
            case "onVideoCompletion":
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                break;
            case "onVideoCached":
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_CACHED);
                break;
        }
    }

    @Override
    public void destroy() {
        // Drops the ad, activity and status listener, so show returns false afterwards.
        vivoAd = null;
        activity = null;
        statusListener = null;
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener l) {
        statusListener = l;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener l) {
        if (l != null) {
            l.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {

    }

    @Override
    public void biddingFailed(Map<Integer, Object> map) {

    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setECPM(int i) {

    }

    @Override
    public boolean show() {
        // Both checks log an error and return false instead of throwing.
        if (activity == null) {
            SdkUtils.logError("V", "R -> show: Please use Activity call to load");
            return false;
        }
        if (vivoAd == null) {
            SdkUtils.logError("V", "R -> show: Please call after load");
            return false;
        }
        if (adType == 1) {  // PictureInterstitial
            vivoAd.showAd();
        } else {  // VideoInterstitial
            vivoAd.showVideoAd(activity);
        }
        return true;
    }
}
