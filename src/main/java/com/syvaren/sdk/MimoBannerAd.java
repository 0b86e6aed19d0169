/*
 * Adapts a Mimo banner to the SDK's BannerAd. Mimo callbacks, identified by name, are logged and
 * turned into one load result and then a sequence of status changes. After the first success or
 * failure loadListener is null, so a later failure, such as a render failure after show, goes to
 * statusListener as an ERROR status instead. show needs mimoAd to be set and passes it the
 * container together with a bridge built from this object. destroy releases mimoAd and drops the
 * status listener. Price and bidding methods do nothing, and the price is always 0.
 */
package com.syvaren.sdk;

import android.view.ViewGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * 小米横幅. Loaded by XiaomiAdFactory; show() hands the container to the Mimo banner, whose
 * callbacks arrive by name in onMethodFailed. The load listener gets at most one result.
 */
public class MimoBannerAd extends ProxyInvocationHandler2 implements BannerAd {
    public final JSONObject params;
    public com.miui.zeus.mimo.sdk.BannerAd mimoAd;
    public OnLoadListener<BannerAd> loadListener;
    public OnStatusChangedListener statusListener;

    public MimoBannerAd(JSONObject params, OnLoadListener<BannerAd> listener) {
        this.params = params;
        this.loadListener = listener;
        // A load listener that also implements OnStatusChangedListener receives status events
        // without a separate call; a later setOnStatusChangedListener replaces it.
        if (listener instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) listener;
        }
    }

    @Override
    public void onMethodFailed(String method, Object... args) {
        StringHelper.logArgsAndHash(args, StringHelper.concat("B -> ", method, ": "), "XM", method);
        switch (method) {
            case "onBannerAdLoadSuccess":
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case "onAdLoadFailed":
            case "onRenderFail": {
                // Defaults hold when parsing fails. With args of length 1, code is taken from
                // args[0] and args[1] throws, so msg stays empty; a non-Integer args[0] leaves
                // both defaults.
                int code = 0;
                String msg = "";
                try {
                    code = (int) args[0];
                    // String concatenation turns a null message into the text "null".
                    msg = args[1] + "";
                } catch (Throwable ignored) {
                }
                if (loadListener != null) {
                    loadListener.onLoadFailed(code, msg);
                    loadListener = null;
                } else {
                    // Reached only once the load result has already been delivered, so the failure
                    // is reported as a status rather than a load error.
                    notifyStatus(statusListener, Status.ERROR.apply(code, msg));
                }
                break;
            }
            case "onAdShow":
                // One show callback produces two statuses, PRESENTED then EXPOSED, in that order.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onAdClick":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onAdDismiss":
                notifyStatus(statusListener, Status.CLOSED);
                break;
        }
    }

    @Override
    public boolean show(ViewGroup container) {
        if (container == null) {
            SdkUtils.logError("XM", "B -> show: container is null");
            return false;
        }
        if (mimoAd == null) {
            SdkUtils.logError("XM", "B -> show: Please call after load");
            return false;
        }
        // The bridge is created from this object at show time, so Mimo's show-time events are tied
        // to this ad instance.
        mimoAd.showAd(container, AdCallbackBridge.create(this));
        return true;
    }

    @Override
    public void destroy() {
        if (mimoAd != null) {
            mimoAd.destroy();
            mimoAd = null;
        }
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
        // No price is reported; setECPM stores nothing, so this stays 0.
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
