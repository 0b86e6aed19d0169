/*
 * Wraps a Baidu RewardVideoAd. SDK callbacks are routed by method name into onMethodFailed, which
 * turns them into the first load result or into Status events for statusListener. The load
 * listener also serves as the status listener when it implements OnStatusChangedListener, and
 * setOnStatusChangedListener can replace it. show() requires a non-null context, and a load
 * failure, a close, a skip or destroy each clear it, after which show() returns false.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.util.Map;

import org.json.JSONObject;

/**
 * 百度激励. SDK callbacks arrive by name in onMethodFailed; the load listener gets at most one
 * result.
 */
public class BaiduRewardAd extends ProxyInvocationHandler2 implements RewardAd {
    public final JSONObject config;
    public Context context;
    public RewardVideoAd videoAd;
    /**
     * Nulled after its first onLoaded or onLoadFailed call, which is how at most one load result
     * is delivered.
     */
    public OnLoadListener<RewardAd> loadListener;
    public OnStatusChangedListener statusListener;

    public BaiduRewardAd(Activity activity, JSONObject config, OnLoadListener<RewardAd> listener) {
        this.context = activity;
        this.config = config;
        this.loadListener = listener;
        if (listener instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) listener;
        }
    }

    @Override
    public void onMethodFailed(String method, Object... args) {
        // Each callback's args are passed to StringHelper under the tag BQT with a prefix such as
        // "R -> onAdShow: " before the switch dispatches on the name.
        StringHelper.logArgsAndHash(args, StringHelper.concat("R -> ", method, ": "), "BQT", method);
        switch (method) {
            case "onAdLoaded":
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case "onVideoDownloadSuccess":
                notifyStatus(statusListener, Status.VIDEO_CACHED);
                break;
            case "onAdFailed": {
                String msg = "";
                try {
                    // Appending "" turns any first argument, including null, into text. An empty
                    // args array throws, the throw is caught, and the message stays empty.
                    msg = args[0] + "";
                } catch (Throwable ignored) {
                }
                if (loadListener != null) {
                    loadListener.onLoadFailed(0, msg);
                    loadListener = null;
                } else {
                    notifyStatus(statusListener, Status.ERROR.apply(0, msg));
                }
                context = null;
                break;
            }
            case "onAdShow":
                // One onAdShow produces three statuses in this order: presented, exposed, then
                // video start.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED, Status.VIDEO_START);
                break;
            case "onAdClick":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onRewardVerify": {
                boolean verified = false;
                try {
                    // A missing or non-Boolean first argument makes the index or the cast throw,
                    // which counts as not verified, so no REWARDS status is sent.
                    verified = (boolean) args[0];
                } catch (Throwable ignored) {
                }
                if (verified) notifyStatus(statusListener, Status.REWARDS);
                break;
            }
            case "playCompletion":
                notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                break;
            case "onAdClose":
            // A skip and a close both end as CLOSED and clear the context.
            case "onAdSkip":
                notifyStatus(statusListener, Status.CLOSED);
                context = null;
                break;
        }
    }

    @Override
    public int getECPM() {
        try {
            // A price is reported only when the config has bidding set to true. The ECPM level
            // string is parsed as an int, so "350" gives 350, and a non-numeric value or any throw
            // gives 0.
            if (config.optBoolean("bidding", false) && videoAd != null) {
                return Integer.parseInt(videoAd.getECPMLevel());
            }
        } catch (Throwable ignore) {
        }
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

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
    }

    @Override
    public boolean show() {
        // The context check comes first, so after a failure or close this logs the Activity
        // message even if videoAd is still ready.
        if (context == null) {
            SdkUtils.logError("BQT", "R -> show: Please use Activity call to load");
            return false;
        }
        if (videoAd == null || !videoAd.isReady()) {
            SdkUtils.logError("BQT", "R -> show: Please call after load");
            return false;
        }
        videoAd.show();
        return true;
    }

    @Override
    public void destroy() {
        // Clearing statusListener stops any further status events from reaching the caller.
        videoAd = null;
        context = null;
        statusListener = null;
    }
}
