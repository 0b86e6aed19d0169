/*
 * Adapts a TTSplashAd to the SDK's SplashAd. The SDK's callbacks arrive as an action name and
 * arguments in onMethodFailed. When onSplashAdLoad fires, the code takes the splash view, reports
 * the load, then registers ListenerFactory.create(this), so later show, click, skip and time-over
 * events come back here as Status notifications. loadListener is cleared after the first load
 * outcome. show adds the stored view to the caller's container, and destroy removes it from its
 * parent.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.Map;

import org.json.JSONObject;

/**
 * 穿山甲开屏广告对象
 */
public class TtSplashAd extends ProxyInvocationHandler2 implements SplashAd {
    public final JSONObject config;
    public OnLoadListener<SplashAd> loadListener;
    public OnStatusChangedListener statusListener;
    public View splashView;
    public Context context;

    public TtSplashAd(Context context, JSONObject config, OnLoadListener<SplashAd> listener) {
        if (context != null) {
            // Only the application context is kept, not the context passed in.
            this.context = context.getApplicationContext();
        }
        this.config = config;
        this.loadListener = listener;
        if (listener instanceof OnStatusChangedListener) {
            statusListener = (OnStatusChangedListener) listener;
        }
    }

    @Override
    public void onMethodFailed(String action, Object... args) {
        StringHelper.logArgsAndHash(args, StringHelper.concat("S -> ", action, ": "), "TT", action);
        int errCode = 0;
        String errMsg = "";
        switch (action) {
            case "onSplashAdLoad":
                try {
                    // A missing argument or one of the wrong type throws here and goes to the
                    // catch below.
                    TTSplashAd ad = (TTSplashAd) args[0];
                    splashView = ad.getSplashView();
                    // Throwing on a null view routes the failure to the error report while
                    // loadListener is still set.
                    if (splashView == null) {
                        throw new IllegalArgumentException("SplashView is null");
                    }
                    if (loadListener != null) {
                        // The field is cleared before onLoaded runs, so a nested callback made
                        // during onLoaded cannot report a second load.
                        OnLoadListener<SplashAd> listener = loadListener;
                        loadListener = null;
                        listener.onLoaded(this);
                    }
                    // Registered only after onLoaded returns. If onLoaded throws, this is skipped
                    // and the error path does not report to the listener that was already told it loaded.
                    ad.setSplashInteractionListener(ListenerFactory.create(this));
                } catch (Throwable e) {
                    // Reports code 1005 to the load listener, which is already null if the failure
                    // came after it was told the ad loaded.
                    StringHelper.reportError(1005, e, loadListener);
                }
                // Cleared on every outcome, so a later load event reports nothing.
                loadListener = null;
                break;
            case "onError":
                if (loadListener != null) {
                    try {
                        errCode = (int) args[0];
                        // Concatenation turns a null message into "null"; for args of 40000 and
                        // null, errMsg becomes "null".
                        errMsg = args[1] + "";
                    } catch (Throwable ignored) {
                    }
                    loadListener.onLoadFailed(errCode, errMsg);
                    loadListener = null;
                }
                break;
            case "onTimeout":
                if (loadListener != null) {
                    // A timeout is reported with code 1002.
                    loadListener.onLoadFailed(1002, "" + "加载超时！");
                    loadListener = null;
                }
                break;
            case "onAdShow":
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onAdClicked":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onAdSkip":
            // A skip and a natural end are both reported as CLOSED.
            case "onAdTimeOver":
                notifyStatus(statusListener, Status.CLOSED);
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        if (splashView != null) {
            // The view is detached from the container that show added it to, so that container no
            // longer holds it.
            ViewGroup parent = (ViewGroup) splashView.getParent();
            if (parent != null) {
                parent.removeView(splashView);
            }
            splashView = null;
        }
        context = null;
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
    public boolean show(ViewGroup container) {
        if (container == null) {
            SdkUtils.logError("TT", "S -> show: container is null");
            return false;
        }
        View view = splashView;
        if (view == null) {
            SdkUtils.logError("TT", "S -> show: Please call after load");
            return false;
        }
        // Android's addView throws if the view already has a parent, so the splash view can sit in
        // only one container at a time.
        container.addView(view);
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
