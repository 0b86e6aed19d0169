/*
 * Wraps an underlying interstitial ad behind the SDK's InterstitialAd interface. Events from the
 * underlying ad arrive by name in onMethodFailed, are logged, and are turned into a one-time load
 * result for loadListener and status changes for statusListener. show() goes ahead only when both
 * the activity and interstitialAd are non-null. destroy and the terminal events clear references
 * so the activity is no longer held. The bidding and eCPM methods do nothing, and getECPM reports
 * 0.
 */
package com.syvaren.sdk;

import android.app.Activity;

import java.util.Map;

import org.json.JSONObject;

public class InterstitialAdImpl2 extends ProxyInvocationHandler2 implements InterstitialAd {
    public final JSONObject jsonParams;
    public com.miui.zeus.mimo.sdk.InterstitialAd interstitialAd;
    public Activity activity;
    public OnLoadListener<InterstitialAd> loadListener;
    public OnStatusChangedListener statusListener;

    public InterstitialAdImpl2(Activity activity, JSONObject jsonParams, OnLoadListener<InterstitialAd> loadListener) {
        this.activity = activity;
        this.jsonParams = jsonParams;
        this.loadListener = loadListener;
        // A load listener that also implements OnStatusChangedListener gets status events too,
        // unless setOnStatusChangedListener later replaces it.
        if (loadListener instanceof OnStatusChangedListener)
            statusListener = (OnStatusChangedListener) loadListener;
    }

    @Override
    public void onMethodFailed(String event, Object... source) {
        // logs the callback with its arguments
        StringHelper.logArgsAndHash(source, StringHelper.newBuilderThree("I -> ", event, ": "),
                "XM", event);
        // Events are matched by name as plain strings, and a name not listed below is only logged.
        switch (event) {
            case "onAdLoadSuccess":
                if (null != this.loadListener) {
                    this.loadListener.onLoaded(this);
                    // Clearing loadListener makes the load result one-time, so a repeated success
                    // or failure event is ignored.
                    this.loadListener = null;
                }
                break;
            case "onAdLoadFailed":
                if (null != this.loadListener) {
                    int code = 0;
                    String msg = "";
                    try {
                        // The code and message are read from the first two arguments. A missing or
                        // non-Integer code leaves code at 0 and msg at "", because the throw skips
                        // the message read. A null message becomes the text "null".
                        code = (Integer) source[0];
                        msg = "" + source[1];
                    } catch (Throwable ignored) {
                    }
                    this.loadListener.onLoadFailed(code, msg);
                    this.loadListener = null;
                    activity = null;
                }
                break;
            case "onAdShow":
                // A show event reports two statuses, PRESENTED then EXPOSED, in that order.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onAdClick":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onAdClosed":
                notifyStatus(statusListener, Status.CLOSED);
                // Once activity is cleared, show() returns false until a new instance is built.
                activity = null;
                break;
            case "onRenderFail":
                int code = 0;
                String msg = "";
                try {
                    code = (Integer) source[0];
                    // Unlike the load-failure case, a message that is not a String leaves msg as
                    // "".
                    msg = (String) source[1];
                } catch (Throwable ignored) {
                }
                notifyStatus(statusListener, Status.ERROR.apply(code, msg));
                activity = null;
                break;
            case "onVideoStart":
                notifyStatus(statusListener, Status.VIDEO_START);
                break;
            case "onVideoPause":
                notifyStatus(statusListener, Status.VIDEO_PAUSE);
                break;
            case "onVideoResume":
                notifyStatus(statusListener, Status.VIDEO_RESUME);
                break;
            case "onVideoEnd":
                notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                break;
        }
    }

    @Override
    public void destroy() {
        if (null != interstitialAd) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        activity = null;
        statusListener = null;
    }

    @Override
    public void setOnDownloadConfirmListener(final Download.OnDownloadConfirmListener listener) {
        // A non-null listener is called back at once with three nulls, so the download is
        // confirmed without waiting; a null listener does nothing.
        if (null != listener)
            listener.onDownloadConfirm(null, null, null);
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public void setECPM(int ecpm) {
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void biddingFailed(Map<Integer, Object> map) {
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {
    }

    @Override
    public boolean show() {
        if (null == activity) {
            SdkUtils.logError("XM", "R -> show: Please use Activity call to load");
            return false;
        }
        if(null == interstitialAd){
            SdkUtils.logError("XM", "R -> show: Please call after load");
            return false;
        }
        interstitialAd.show(activity, AdCallbackBridge.create(this));

        // true means show was handed to the underlying ad; it does not mean the ad has appeared,
        // which is reported later through the onAdShow event.
        return true;
    }
}
