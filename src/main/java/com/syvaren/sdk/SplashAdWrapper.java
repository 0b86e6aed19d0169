/*
 * Adapts the Baidu splash SDK to this SDK's SplashAd interface. SDK callbacks arrive as names in
 * onMethodFailed, which turns them into one load result followed by status changes. The load
 * listener is cleared after its first success or failure, so any later failure becomes an ERROR
 * status instead. show() draws into a container only once an SDK ad object is present. destroy
 * releases that object and drops the context and the status listener.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;

import java.util.Map;

import org.json.JSONObject;

/**
 * 百度开屏. Loaded by the factory and shown in the container given to show(); SDK callbacks
 * arrive by name in onMethodFailed.
 */
public class SplashAdWrapper extends ProxyInvocationHandler2 implements com.syvaren.sdk.SplashAd {
    public final JSONObject config;
    public Context context;
    /** The config's downloadPolicy, passed to the SDK as its download confirm policy. */
    public int displayMode;
    public SplashAd splashAd;
    public OnLoadListener<com.syvaren.sdk.SplashAd> loadListener;
    public OnStatusChangedListener statusListener;

    public SplashAdWrapper(Activity activity, JSONObject config, OnLoadListener<com.syvaren.sdk.SplashAd> listener) {
        this.context = activity;
        this.config = config;
        this.loadListener = listener;
        // A load listener that also implements OnStatusChangedListener receives status changes
        // too, without a separate setOnStatusChangedListener call.
        if (listener instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) listener;
        }
    }

    /** Maps downloadPolicy as the factory does for native ads: 2 gives 3, 0 gives 2, else 1. */
    public RequestParameters buildRequestParameters() {
        int policy = displayMode == 2 ? 3 : displayMode == 0 ? 2 : 1;
        return new RequestParameters.Builder().downloadAppConfirmPolicy(policy).build();
    }

    @Override
    public void onMethodFailed(String method, Object... args) {
        // Only the logging side of this call matters here, because the switch below matches on the
        // name string itself rather than on the returned hash.
        StringHelper.logArgsAndHash(args, StringHelper.concat("S -> ", method, ": "), "BQT", method);
        switch (method) {
            // Load success is reported once, and clearing the listener stops a repeated callback
            // from reporting again.
            case "onADLoaded":
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case "onAdFailed": {
                String msg = "";
                // A missing args[0] throws and leaves msg empty, while a null one becomes the text
                // "null" through string concatenation.
                try {
                    msg = args[0] + "";
                } catch (Throwable ignored) {
                }
                // Before the load result is delivered, a failure counts as a load failure; after
                // it, the same callback becomes an ERROR status with code 0.
                if (loadListener != null) {
                    loadListener.onLoadFailed(0, msg);
                    loadListener = null;
                } else {
                    notifyStatus(statusListener, Status.ERROR.apply(0, msg));
                }
                // The context is dropped on failure and on dismissal, the two callbacks after
                // which this ad is finished.
                context = null;
                break;
            }
            case "onAdPresent":
                // Presentation reports both PRESENTED and EXPOSED in one notifyStatus call.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onAdClick":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onAdDismissed":
                notifyStatus(statusListener, Status.CLOSED);
                context = null;
                break;
        }
    }

    @Override
    public boolean show(ViewGroup container) {
        // Both preconditions return false after logging, without touching the SDK.
        if (container == null) {
            SdkUtils.logError("BQT", "S -> show: container is null");
            return false;
        }
        if (splashAd == null) {
            SdkUtils.logError("BQT", "S -> show: Please call after load");
            return false;
        }
        splashAd.show(container);
        return true;
    }

    @Override
    public int getECPM() {
        try {
            // ECPM is read only when the slot config sets bidding to true; the SDK gives the level
            // as a string, and a non-numeric value throws and yields 0.
            if (config.optBoolean("bidding", false) && splashAd != null) {
                return Integer.parseInt(splashAd.getECPMLevel());
            }
        } catch (Throwable ignore) {
        }
        return 0;
    }

    /**
     * This adapter ignores set ECPM values, bid results and download-confirm listeners.
     */
    @Override
    public void setECPM(int ecpm) {
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> result) {
    }

    @Override
    public void biddingFailed(Map<Integer, Object> result) {
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
    }

    @Override
    public void destroy() {
        // The null check and reset let destroy run more than once without calling the SDK twice.
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        context = null;
        statusListener = null;
    }
}
