/*
 * Presents a Mimo reward video ad as the SDK's RewardAd. The SDK's callbacks arrive by method name
 * and become either one load result on the load listener or status events on the status listener.
 * show needs both the activity from the constructor and rewardVideoAd, which is set from outside
 * this class, and passes a callback bridge built on this object. destroy recycles the ad and drops
 * the activity and listener references.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.Map;

import org.json.JSONObject;

public class RewardAdImpl extends ProxyInvocationHandler2 implements RewardAd {

    public Activity activity;
    public final JSONObject config;

    public OnLoadListener<RewardAd> loadListener;
    public OnStatusChangedListener statusListener;

    public RewardVideoAd rewardVideoAd;

    public RewardAdImpl(Activity activity, JSONObject config, OnLoadListener<RewardAd> loadListener) {
        this.activity = activity;
        this.config = config;
        this.loadListener = loadListener;
        // A load listener that also implements OnStatusChangedListener receives status events
        // without a separate setter call. setOnStatusChangedListener can replace it later.
        if (loadListener instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) loadListener;
        }
    }


    @Override
    public void onMethodFailed(String methodName, Object... args) {
        // 打印回调日志
        StringHelper.logArgsAndHash(args, StringHelper.concat("R -> ", methodName, ": "), "XM", methodName);
        switch (methodName) {
            case "onAdLoadSuccess":
                // Only the first load result is delivered, because the listener is cleared after
                // use.
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case "onAdLoadFailed":
                if (loadListener != null) {
                    int code = 0;
                    String msg = "";
                    try {
                        code = (int) args[0];
                        msg = args[1] + "";
                    } catch (Throwable ignored) {
                    }
                    loadListener.onLoadFailed(code, msg);
                    loadListener = null;
                    // The activity is dropped on load failure, so a later show returns false.
                    activity = null;
                }
                break;
            case "onAdPresent":
                // A presentation is reported as two statuses, presented and exposed.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onAdDismissed":
                notifyStatus(statusListener, Status.CLOSED);
                // Once dismissed, the ad has no activity, so showing it again returns false.
                activity = null;
                break;
            case "onAdClick":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onAdFailed":
                // A show-time failure is reported as ERROR with the fixed code 1004 and the first
                // argument as its message. For example, the arguments ["timeout"] give ERROR(1004,
                // "timeout").
                int code = 1004;
                String msg = "";
                try {
                    msg = args[0] + "";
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
            // The end of a picture ad is reported the same way as a completed video.
            case "onPicAdEnd":
            case "onVideoComplete":
                notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                break;

            case "onReward":
                notifyStatus(statusListener, Status.REWARDS);
                break;
        }
    }

    @Override
    public void destroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.recycle();
            rewardVideoAd = null;
        }
        activity = null;
        statusListener = null;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setECPM(int price) {

    }

    @Override
    public void biddingSuccess(Map<Integer, Object> params) {

    }

    @Override
    public void biddingFailed(Map<Integer, Object> params) {

    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener l) {
        statusListener = l;
    }

    @Override
    public boolean show() {
        // The activity is null if none was given, or if a load failure, dismissal or destroy has
        // cleared it.
        if (activity == null) {
            SdkUtils.logError("XM", "R -> show: Please use Activity call to load");
            return false;
        }
        if (rewardVideoAd == null) {
            SdkUtils.logError("XM", "R -> show: Please call after load");
            return false;
        }

        // Returns true once the ad has been handed to the SDK, not when it is actually displayed.
        rewardVideoAd.showAd(activity, AdCallbackBridge.create(this));
        return true;
    }
}
