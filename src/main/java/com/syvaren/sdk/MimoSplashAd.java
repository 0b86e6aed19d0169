/*
 * Adapts a Mimo splash to the SDK's SplashAd. Mimo callbacks, identified by name, are logged and
 * turned into one load result and then status changes. adContainer is the only record of where the
 * splash is showing. It is cleared on load failure, on dismissal and on destroy, after which show
 * returns false. show also needs splashAd to be non-null. Price and bidding methods are no-ops,
 * and the price is always 0.
 */
package com.syvaren.sdk;

import android.view.ViewGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * 小米开屏. The Mimo splash loads and shows in one step into the container the factory got, so
 * show() only reports whether that container still holds it. Callbacks arrive by name in
 * onMethodFailed.
 */
public class MimoSplashAd extends ProxyInvocationHandler2 implements SplashAd {
    public final JSONObject params;
    public ViewGroup adContainer;
    public com.miui.zeus.mimo.sdk.SplashAd splashAd;
    public OnLoadListener<SplashAd> loadListener;
    public OnStatusChangedListener statusListener;

    public MimoSplashAd(ViewGroup adContainer, JSONObject params, OnLoadListener<SplashAd> listener) {
        this.adContainer = adContainer;
        this.params = params;
        this.loadListener = listener;
        if (listener instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) listener;
        }
    }

    @Override
    public void onMethodFailed(String method, Object... args) {
        StringHelper.logArgsAndHash(args, StringHelper.concat("S -> ", method, ": "), "XM", method);
        switch (method) {
            case "onAdLoaded":
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case "onAdLoadFailed": {
                // As in the banner, args that are too short or of the wrong type leave code 0 and
                // an empty message instead of throwing.
                int code = 0;
                String msg = "";
                try {
                    code = (int) args[0];
                    msg = args[1] + "";
                } catch (Throwable ignored) {
                }
                // Unlike the banner, a failure that arrives after the listener has been consumed
                // is dropped rather than sent as an ERROR status.
                if (loadListener != null) {
                    loadListener.onLoadFailed(code, msg);
                    loadListener = null;
                }
                adContainer = null;
                break;
            }
            case "onAdRenderFailed":
                // Render failures are reported with the fixed code 1004 and a fixed message,
                // whatever arguments Mimo passed.
                notifyStatus(statusListener, Status.ERROR.apply(1004, "视图渲染错误"));
                break;
            case "onAdShow":
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onAdClick":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onAdDismissed":
                notifyStatus(statusListener, Status.CLOSED);
                // Clearing the container here makes any show() after dismissal return false.
                adContainer = null;
                break;
        }
    }

    @Override
    public boolean show(ViewGroup container) {
        if (splashAd == null || adContainer == null) {
            SdkUtils.logError("XM", "S -> show: Please call after load");
            return false;
        }
        // The splash already sits in adContainer, so this only checks the caller's container: null
        // or the same instance returns true, and any other container returns false without moving
        // the ad.
        return container == null || container == adContainer;
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        // Cleared even when splashAd was null, so show returns false after destroy in every case.
        adContainer = null;
        statusListener = null;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setECPM(int ecpm) {
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> result) {
    }

    @Override
    public void biddingFailed(Map<Integer, Object> result) {
    }
}
