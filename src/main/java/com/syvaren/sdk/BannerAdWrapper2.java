/*
 * Adapts a banner ad from the heytap mobad library to the SDK's BannerAd interface. Callbacks
 * arrive by name in onMethodFailed. onAdReady and onAdFailed settle the load listener once, while
 * show, close and click become Status values for the status listener. The bannerAd field is never
 * assigned in this class, yet show and destroy both depend on it. destroy detaches the ad view
 * from its parent before dropping its references.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Map;

import org.json.JSONObject;

public class BannerAdWrapper2 extends ProxyInvocationHandler2 implements BannerAd {

    public com.heytap.msp.mobad.api.ad.BannerAd bannerAd;
    /**
     * Starts as the load listener when that listener also implements OnStatusChangedListener, and
     * setOnStatusChangedListener can replace it.
     */
    public OnStatusChangedListener statusListener;

    public OnLoadListener<BannerAd> loadListener;
    public Activity activity;
    public final JSONObject params;

    public BannerAdWrapper2(Activity activity, JSONObject params, OnLoadListener<BannerAd> load) {
        this.activity = activity;
        this.params = params;
        this.loadListener = load;
        if (load instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) load;
        }
    }

    @Override
    public void onMethodFailed(String method, Object... args) {
        // Logs the callback name and its arguments before dispatch; names not matched below are
        // only logged.
        StringHelper.logArgsAndHash(args, StringHelper.newBuilderThree("B -> ", method, ": "), "O", method);
        switch (method) {
            case "onAdReady": {
                if (loadListener != null) {
                    // The load outcome is delivered once: clearing the listener and the activity
                    // turns any later onAdReady or onAdFailed into a no-op.
                    loadListener.onLoaded(this);
                    loadListener = null;
                    activity = null;
                }
                break;
            }
            case "onAdShow": {
                // One show callback reports two statuses, PRESENTED and then EXPOSED.
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            }
            case "onAdClose": {
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLOSED);
                break;
            }
            case "onAdClick": {
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLICKED);
                break;
            }
            case "onAdFailed": {
                if (loadListener != null) {
                    // Code 0 and an empty message survive when args[0] is not an Integer; if the
                    // cast works but args[1] is missing, the code is kept and the message stays
                    // empty.
                    int code = 0;
                    String msg = "";
                    try {
                        code = (int) args[0];
                        // Concatenation turns any second argument, null included, into a string.
                        msg = msg + args[1];
                    } catch (Throwable ignored) {
                    }
                    loadListener.onLoadFailed(code, msg);
                    loadListener = null;
                    activity = null;
                }
                break;
            }
        }
    }

    @Override
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroyAd();
            View bannerView = bannerAd.getAdView();
            // Removing the view from its parent keeps a destroyed banner out of the layout.
            if (bannerView != null) {
                ViewParent parent = bannerView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(bannerView);
                }
            }
            bannerAd = null;
        }
        activity = null;
        statusListener = null;
    }

    @Override
    public int getECPM() {
        // No price is reported, and setECPM and the bidding callbacks below have empty bodies.
        return 0;
    }

    @Override
    public void setECPM(int ecpm) {
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        // The listener is called right away with three null arguments.
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public boolean show(ViewGroup container) {
        if (container == null) {
            SdkUtils.logError("O", "B -> show: container is null");
            return false;
        }
        if (bannerAd == null) {
            SdkUtils.logError("O", "B -> show: Please call after load");
            return false;
        }
        View bannerView = bannerAd.getAdView();
        // Removing first lets show run again on the same container without adding the view twice;
        // only this container is cleared, so a view still held by another parent makes addView
        // throw.
        container.removeView(bannerView);
        container.addView(bannerView);
        return true;
    }

    @Override
    public void biddingFailed(Map<Integer, Object> map) {
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {
    }

}
