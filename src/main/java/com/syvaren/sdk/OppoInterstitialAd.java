/*
 * Adapts the Oppo heytap interstitial ads to the SDK's InterstitialAd. The SDK's callbacks arrive
 * as an action name and arguments in onMethodFailed, which logs them and maps them to load results
 * or Status notifications. loadListener is cleared after the first ready or failed result, so the
 * load outcome is reported once. show needs an activity and at least one of the two heytap ad
 * objects, and shows each one that is set. destroy releases both ads and drops the activity and
 * status listener.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;

import java.util.Map;

import org.json.JSONObject;

public class OppoInterstitialAd extends ProxyInvocationHandler2 implements InterstitialAd {
    public OnLoadListener<InterstitialAd> loadListener;
    public InterstitialVideoAd videoAd;
    public OnStatusChangedListener statusListener;
    public final JSONObject config;
    public Activity activity;
    public com.heytap.msp.mobad.api.ad.InterstitialAd interstitialAd;

    public OppoInterstitialAd(Activity activity, JSONObject config, OnLoadListener<InterstitialAd> listener) {
        this.activity = activity;
        this.config = config;
        this.loadListener = listener;
        // A load listener that also implements OnStatusChangedListener receives status events
        // without a separate call; setOnStatusChangedListener replaces it.
        if (listener instanceof OnStatusChangedListener) {
            statusListener = (OnStatusChangedListener) listener;
        }
    }

    @Override
    public void onMethodFailed(String action, Object... args) {
        StringHelper.logArgsAndHash(args, StringHelper.concat("I -> ", action, ": "), "O", action);
        switch (action) {
            // loadListener is cleared after onLoaded, so a repeated ready callback does not report
            // a second load.
            case "onAdReady":
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case "onAdShow":
                // One show callback produces both the PRESENTED and the EXPOSED statuses.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onAdClick":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onAdClose":
                notifyStatus(statusListener, Status.CLOSED);
                // Clearing the activity makes any later show call fail its activity check.
                activity = null;
                break;
            case "onAdFailed":
                if (loadListener != null) {
                    // The code and message default to 0 and "". If args holds a code but no second
                    // element, errCode is kept and errMsg stays "" because the exception is
                    // swallowed.
                    int errCode = 0;
                    String errMsg = "";
                    try {
                        errCode = (int) args[0];
                        errMsg = (String) args[1];
                    } catch (Throwable ignored) {
                    }
                    loadListener.onLoadFailed(errCode, errMsg);
                    loadListener = null;
                    // The activity is cleared only when a load listener was still waiting for the
                    // result.
                    activity = null;
                }
                break;
            case "onVideoPlayComplete":
                notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        if (videoAd != null) {
            videoAd.destroyAd();
            videoAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
            interstitialAd = null;
        }
        activity = null;
        statusListener = null;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public boolean show() {
        // The activity is null when none was given, or after a close, a load failure or destroy.
        if (activity == null) {
            SdkUtils.logError("O", "I -> show: Please use Activity call to load");
            return false;
        }
        if (interstitialAd == null && videoAd == null) {
            SdkUtils.logError("O", "I -> show: Please call after load");
            return false;
        }
        // If both ad objects are set, both are shown.
        if (interstitialAd != null) {
            interstitialAd.showAd();
        }
        if (videoAd != null) {
            videoAd.showAd();
        }
        return true;
    }

    /**
     * Bidding results are ignored, and getECPM returns 0 whatever setECPM receives.
     */
    @Override
    public void biddingFailed(Map<Integer, Object> map) {
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setECPM(int ecpm) {
    }
}
