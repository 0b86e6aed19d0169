/*
 * Adapts UnifiedVivoSplashAd callbacks, which arrive by method name through onMethodFailed, into
 * the SDK's SplashAd. onAdReady captures the ad view. onAdShow detaches that view from the
 * activity's decor view and reports load success. onAdFailed reports failure. Click and close
 * callbacks become statuses on statusListener. After a successful load, show() attaches the
 * captured view to the caller's container. Clearing loadListener and activity after the first load
 * result stops later callbacks from reporting a second result.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.util.Map;

import org.json.JSONObject;

public class VivoSplashAdWrapper extends ProxyInvocationHandler2 implements SplashAd {

    public final JSONObject jsonParams;

    /**
     * Set in the constructor when the load listener also implements OnStatusChangedListener, or
     * later by setOnStatusChangedListener, which overwrites it.
     */
    public OnStatusChangedListener statusListener;
    public OnLoadListener<SplashAd> loadListener;
    public Activity activity;
    public View adView;

    public VivoSplashAdWrapper(Activity activity, JSONObject jsonParams, OnLoadListener<SplashAd> loadListener) {
        this.activity = activity;
        this.jsonParams = jsonParams;
        this.loadListener = loadListener;

        if (loadListener instanceof OnStatusChangedListener) {
            statusListener = (OnStatusChangedListener) loadListener;
        }
    }

    public UnifiedVivoSplashAd splashAd;

    @Override
    public void onMethodFailed(String name, Object... args) {
        // Every callback is logged with its name and arguments before dispatch.
        StringHelper.logArgsAndHash(args, StringHelper.newBuilderThree("S -> ", name, ": "), "V", name);
        switch (name) {
            case "onAdReady":
                try {
                    // A missing or non-View argument throws here and is swallowed, leaving adView
                    // unchanged.
                    this.adView = (View) args[0];
                } catch (Throwable t) {
                    // 忽略无效参数
                }
                break;
            case "onAdShow":
                // Needs both references; the first show or failure clears them, so repeated
                // onAdShow calls do nothing.
                if (loadListener != null && activity != null) {
                    ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
                    if (this.adView == null) {
                        // Fallback when onAdReady gave no view: it takes the last direct
                        // decor-view child whose class name contains "com.vivo".
                        for (int i = 0; i < root.getChildCount(); i++) {
                            View view = root.getChildAt(i);
                            if (view != null && view.getClass().getName().contains("com.vivo")) {
                                this.adView = view;
                            }
                        }
                    }
                    // The view must leave its current parent, because Android's addView throws
                    // IllegalStateException for a view that still has one, and show() adds it to a
                    // new container.
                    if (this.adView != null) root.removeView(this.adView);
                    loadListener.onLoaded(this);
                    loadListener = null;
                    activity = null;
                }
                break;

            case "onAdFailed":
                if (loadListener != null) {
                    // Code 0 and an empty message are reported when the argument is missing or is
                    // not a VivoAdError.
                    int code = 0;
                    String msg = "";
                    try {
                        VivoAdError error = (VivoAdError) args[0];
                        code = error.getCode();
                        msg = error.getMsg();
                    } catch (Throwable ignored) {
                    }
                    loadListener.onLoadFailed(code, msg);
                    loadListener = null;
                    activity = null;
                }
                break;

            case "onADClicked":
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLICKED);
                break;

            case "onADDismissed":
            // Three distinct vivo callbacks all map to the same CLOSED status.
            case "onAdTimeOver":
            case "onAdSkip":
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLOSED);
                break;
        }
    }

    @Override
    public void destroy() {
        // Releases the vivo ad and drops the view, activity and status references; after this,
        // show() returns false.
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        adView = null;
        activity = null;
        statusListener = null;
    }

    @Override
    public int getECPM() {
        // Bidding is unsupported: eCPM is always 0, and the bidding and price calls below do
        // nothing.
        return 0;
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> params) {
        //no op
    }

    @Override
    public void biddingFailed(Map<Integer, Object> params) {
        //no op
    }

    @Override
    public void setECPM(int price) {
        //no op
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        if (listener != null) {
            // Answers at once with null activity, info and callback, since this ad type supplies
            // no download details.
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public boolean show(ViewGroup container) {
        // Fails without throwing when there is no container, or when splashAd or the captured view
        // is missing.
        if (container == null) {
            SdkUtils.logError("V", "S -> show: container is null");
            return false;
        } else if (splashAd == null || adView == null) {
            SdkUtils.logError("V", "S -> show: Please call after load");
            return false;
        } else {
            try {
                // If addView throws, show returns false and no status is sent; on success,
                // PRESENTED and EXPOSED are sent together.
                container.addView(adView);
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                return true;
            } catch (Throwable ignored) {
                return false;
            }
        }
    }
}
