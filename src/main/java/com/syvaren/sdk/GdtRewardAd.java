/*
 * Wraps one reward video from the ad network SDK behind RewardAd. The load result goes to the load
 * listener, and every later callback becomes a Status for the status listener, sent through
 * notifyStatus. rewardVideoAD is never assigned here except to null, so the code that starts the
 * load must set it. show needs both that object and the activity, and an error, a close or destroy
 * drops the activity. All four bidding methods do nothing unless params has "bidding" set to true
 * and the SDK ad exists.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广点通激励. SDK callbacks arrive by name in onMethodFailed; the load listener gets at most one
 * result.
 */
public class GdtRewardAd extends ProxyInvocationHandler2 implements RewardAd {
    private static final String TAG = "GDT";
    public final JSONObject params;
    public Activity activity;
    /**
     * Setting this to null after the first result is how a second onADLoad or onError is kept from
     * reaching the listener.
     */
    public OnLoadListener<RewardAd> loadListener;
    public OnStatusChangedListener statusListener;

    public RewardVideoAD rewardVideoAD;

    public GdtRewardAd(Activity activity, JSONObject params, OnLoadListener<RewardAd> listener) {
        this.activity = activity;
        this.params = params;
        this.loadListener = listener;
        // A load listener that also implements OnStatusChangedListener receives status events
        // without a separate setOnStatusChangedListener call.
        if (listener instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) listener;
        }
    }

    @Override
    public void onMethodFailed(String action, Object... extras) {
        // Every callback is logged before the switch, including names the switch ignores.
        StringHelper.logArgsAndHash(extras, StringHelper.newBuilderThree("R -> ", action, ": "), TAG, action);
        switch (action) {
            case "onADLoad":
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case "onVideoCached":
                notifyStatus(statusListener, Status.VIDEO_CACHED);
                break;
            case "onError": {
                // The defaults, code 0 and an empty message, stay in place when extras is empty or
                // its first item is not an AdError, because the catch swallows the index or cast
                // failure.
                int code = 0;
                String msg = "";
                try {
                    AdError error = (AdError) extras[0];
                    code = error.getErrorCode();
                    msg = error.getErrorMsg();
                } catch (Throwable ignored) {
                }
                // Before a load result, an error counts as a load failure. After it, the same
                // callback is sent as an ERROR status instead.
                if (loadListener != null) {
                    loadListener.onLoadFailed(code, msg);
                    loadListener = null;
                } else {
                    notifyStatus(statusListener, Status.ERROR.apply(code, msg));
                }
                // Clearing the activity makes any later show return false.
                activity = null;
                break;
            }
            case "onADShow":
                // A single show callback yields two statuses, PRESENTED and then VIDEO_START.
                notifyStatus(statusListener, Status.PRESENTED, Status.VIDEO_START);
                break;
            case "onADExpose":
                notifyStatus(statusListener, Status.EXPOSED);
                break;
            case "onReward":
                notifyStatus(statusListener, Status.REWARDS);
                break;
            case "onADClick":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onVideoComplete":
                notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                break;
            case "onADClose":
                notifyStatus(statusListener, Status.CLOSED);
                activity = null;
                break;
        }
    }

    /** Same keys and preconditions as GdtInterstitialAd.biddingSuccess. */
    @Override
    public void biddingSuccess(Map<Integer, Object> ecpm) {
        try {
            // If key 1 or 2 is missing, the int cast throws on null and the catch sends nothing.
            if (params.optBoolean("bidding", false) && rewardVideoAD != null && ecpm != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("expectCostPrice", (int) ecpm.get(1));
                map.put("highestLossPrice", (int) ecpm.get(2));
                rewardVideoAD.sendWinNotification(map);
            }
        } catch (Throwable ignored) {
        }
    }

    /** Same keys, loss codes and adnId as GdtInterstitialAd.biddingFailed. */
    @Override
    public void biddingFailed(Map<Integer, Object> lossInfo) {
        try {
            if (params.optBoolean("bidding", false) && rewardVideoAD != null) {
                // A null lossInfo, or a missing key 3, throws here, so no loss notification is
                // sent.
                int code = (int) lossInfo.get(3);
                Map<String, Object> map = new HashMap<>();
                map.put("winPrice", (int) lossInfo.get(1));
                // Loss code 0 becomes 10001 and code 3 becomes 101; any other code passes through
                // unchanged, so a code of 2 is sent as 2.
                map.put("lossReason", code == 0 ? 10001 : code == 3 ? 101 : code);
                // Only the String "1" under key 4 gives adnId "1". An Integer 1, or no value,
                // gives "2".
                map.put("adnId", "1".equals(lossInfo.get(4)) ? "1" : "2");
                rewardVideoAD.sendLossNotification(map);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getECPM() {
        // Returns 0 when bidding is off, before load, or when the SDK call throws.
        int ecpm = 0;
        try {
            if (params.optBoolean("bidding", false) && rewardVideoAD != null) {
                ecpm = rewardVideoAD.getECPM();
            }
        } catch (Throwable ignored) {
        }
        return ecpm;
    }

    @Override
    public void setECPM(int ecpm) {
        try {
            if (params.optBoolean("bidding", false) && rewardVideoAD != null) {
                rewardVideoAD.setBidECPM(ecpm);
            }
        } catch (Throwable ignored) {
        }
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
        // The activity is null after onError, onADClose or destroy, so a failed or closed ad is
        // refused here.
        if (activity == null) {
            SdkUtils.logError(TAG, "R -> show: Please use Activity call to load");
            return false;
        }
        // isValid is checked as well, so an ad that loaded but is no longer valid is not shown.
        if (rewardVideoAD == null || !rewardVideoAD.isValid()) {
            SdkUtils.logError(TAG, "R -> show: Please call after load");
            return false;
        }
        rewardVideoAD.showAD(activity);
        return true;
    }

    @Override
    public void destroy() {
        // loadListener is left untouched, so a load still in progress can still deliver its
        // result.
        rewardVideoAD = null;
        activity = null;
        statusListener = null;
    }
}
