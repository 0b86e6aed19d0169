/*
 * Wraps a JADInterstitial as an InterstitialAd and is driven by SDK event names passed to
 * onMethodFailed. Loading and rendering are separate: onLoadSuccess answers the load listener,
 * while onRenderSuccess marks the ad ready. show then either displays the ad at once or records
 * the request, so that the render event displays it. The Activity given at construction is dropped
 * on a load failure, a render failure or destroy, and after that show returns false.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.content.res.Resources;

import com.jd.ad.sdk.interstitial.JADInterstitial;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>全屏广告实现</p>
 */
public class InterstitialAdImpl extends ProxyInvocationHandler2 implements InterstitialAd {
    public final JSONObject params;

    /**
     * Kept as an Activity rather than the application context because showAd needs one; while it
     * is null, show refuses.
     */
    public Activity activity;
    /**
     * Set only by onRenderSuccess; a show call before that defers instead of displaying.
     */
    public boolean adReady = false;
    /**
     * Set by show when it cannot display yet, and read by onRenderSuccess to display then; nothing
     * here resets it.
     */
    public boolean showRequested = false;

    public JADInterstitial interstitialAd;

    /**
     * Cleared after onLoadSuccess or onLoadFailure, so the load result is delivered at most once.
     */
    public OnLoadListener<InterstitialAd> loadListener;

    public OnStatusChangedListener statusListener;


    public InterstitialAdImpl(Activity activity, JSONObject params, OnLoadListener<InterstitialAd>
            listener) {
        this.activity = activity;
        this.params = params;
        this.loadListener = listener;

        // A load listener that also implements OnStatusChangedListener doubles as the status
        // listener until it is replaced.
        if (listener instanceof OnStatusChangedListener) {
            statusListener = (OnStatusChangedListener) listener;
        }
    }

    @Override
    public void onMethodFailed(String type, Object... params) {
        StringHelper.logArgsAndHash(params, StringHelper.newBuilderThree("I -> ", type, ": "), "JD", type);
        switch (type) {
            case "onLoadSuccess": {
                // Load success answers the listener but leaves adReady false; display waits for
                // onRenderSuccess.
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            }
            case "onLoadFailure": {
                int errorCode = 0;
                String errorMessage = "";

                // Expects an int code and then a message; a missing or mistyped code keeps 0 and
                // "", and a missing message keeps "".
                try {
                    errorCode = (int) params[0];
                    errorMessage = "" + params[1];
                } catch (Throwable ex) {
                    // no-op
                }

                // The activity is dropped only when a load was still pending, so later show calls
                // return false.
                if (loadListener != null) {
                    loadListener.onLoadFailed(errorCode, errorMessage);
                    loadListener = null;
                    activity = null;
                }

                break;
            }
            case "onRenderSuccess":
                adReady = true;
                // 有可能是 SHOW event 引起的
                if (showRequested && interstitialAd != null && activity != null) {
                    // Carries out a show that was requested before rendering finished, as long as
                    // the ad and the activity were not released in between.
                    interstitialAd.showAd(activity);
                }
                break;
            case "onRenderFailure": {
                int errorCode = 0;
                String errorMessage = "";

                try {
                    errorCode = (int) params[0];
                    errorMessage = "" + params[1];
                } catch (Throwable ex) {
                    // no-op
                }

                // The load listener is not called here; the activity is dropped, so show returns
                // false afterwards.
                notifyStatus(statusListener, Status.ERROR.apply(errorCode, errorMessage));
                activity = null;
                break;
            }
            case "onExposure":
                // One exposure event yields two statuses, PRESENTED and then EXPOSED.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onClick":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onClose":
                notifyStatus(statusListener, Status.CLOSED);
                break;
        }
    }

    @Override
    public void destroy() {
        // After destroy, show fails at its first check because the activity is null.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        this.activity = null;
        statusListener = null;
    }

    @Override
    public void setOnDownloadConfirmListener
            (Download.OnDownloadConfirmListener listener) {
        // The listener is answered at once with all-null arguments.
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public void setECPM(int price) {
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> bidding) {
    }

    @Override
    public void biddingFailed(Map<Integer, Object> bidding) {
    }

    @Override
    public boolean show() {
        // The checks run in order. A missing activity or a missing SDK ad returns false. A
        // finishing activity, or an ad not yet rendered, records showRequested and returns true
        // without displaying anything.
        if (activity == null) {
            SdkUtils.logError("JD", "I -> show: Please use Activity call to load");
            return false;
        } else if (interstitialAd == null) {
            SdkUtils.logError("JD", "I -> show: Please call after load");
            return false;
        } else if (activity.isFinishing() || !adReady) {
            showRequested = true;
            return true;
        }

        // Reached only when the SDK ad exists, the activity is not finishing and the ad has
        // rendered.
        interstitialAd.showAd(activity);
        return true;
    }

    public static int dp2px(int dpValue) {
        // Divides by the system display density and rounds half up; for example, 30 at density 3.0
        // gives 10.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue / scale + 0.5f);
    }
}
