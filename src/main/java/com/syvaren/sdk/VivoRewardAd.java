/*
 * Rewarded-video ad backed by the Vivo SDK's UnifiedVivoRewardVideoAd. Vivo callbacks arrive by
 * name through onMethodFailed and are translated there. onAdReady delivers this object to the load
 * listener once, onAdFailed reports the Vivo error code and message, and the remaining callbacks
 * become Status events on statusListener. show needs both activity and videoAd to be set. activity
 * is cleared on load failure, close, video error and destroy, after which show returns false.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import java.util.Map;

import org.json.JSONObject;

public class VivoRewardAd extends ProxyInvocationHandler2 implements RewardAd {

    public UnifiedVivoRewardVideoAd videoAd;
    public OnLoadListener<RewardAd> listener;
    /**
     * Starts as the load listener when that listener also implements OnStatusChangedListener, and
     * setOnStatusChangedListener replaces it.
     */
    public OnStatusChangedListener statusListener;
    public Activity activity;
    public final JSONObject params;

    public VivoRewardAd(Activity context, JSONObject params, OnLoadListener<RewardAd> listener){
        activity = context;
        this.params = params;
        this.listener = listener;

        if (listener instanceof OnStatusChangedListener) {
            statusListener = (OnStatusChangedListener) this.listener;
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void destroy() {
        // Also clears activity, so any later show logs an error and returns false. The load
        // listener is left in place.
        videoAd = null;
        activity = null;
        statusListener = null;
    }

    /**
     * Returns true as soon as showAd has been called. A missing activity or ad is logged and
     * returns false.
     */
    @Override
    public boolean show() {
        if (activity == null) {
            SdkUtils.logError("V","R -> show: Please use Activity call to load");
            return false;
        }

        if (videoAd == null) {
            SdkUtils.logError("V","R -> show: Please call after load");
            return false;
        }
        videoAd.showAd(activity);
        return true;
    }

    @Override
    public int getECPM() {
        // ECPM is not tracked: this always returns 0, and setECPM stores nothing.
        return 0;
    }

    @Override
    public void setECPM(int ecpm) {

    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {

    }

    @Override
    public void biddingFailed(Map<Integer, Object> map) {

    }

    /**
     * method is the Vivo callback's name and args are its arguments. Names not listed in the
     * switch are only logged.
     */
    @Override
    public void onMethodFailed(String method, Object... args) {

        // logs the callback name with its arguments under the "V" tag
        StringHelper.logArgsAndHash(args, StringHelper.newBuilderThree("R -> ", method, ": "), "V", method);

        switch (method) {
            case "onAdReady": {
                if (listener != null) {
                    // The listener is cleared after delivery, so a repeated onAdReady is ignored.
                    listener.onLoaded(this);
                    listener = null;
                }
                break;
            }

            case "onAdFailed": {
                if (listener != null) {
                    // Code 0 and an empty message remain when args is empty or its first element
                    // is not a VivoAdError, because any Throwable from the cast is caught.
                    int code = 0;
                    String msg = "";
                    try {
                        VivoAdError error = (VivoAdError) args[0];
                        code = error.getCode();
                        msg = error.getMsg();
                    } catch (Throwable ignored) {
                    }
                    listener.onLoadFailed(code, msg);
                    listener = null;
                    activity = null;
                }
                break;
            }

            case "onAdShow": {
                // One show callback produces two statuses, PRESENTED and then EXPOSED.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            }

            case "onAdClick": {
                notifyStatus(statusListener, Status.CLICKED);
                break;
            }

            case "onAdClose": {
                notifyStatus(statusListener, Status.CLOSED);
                // Releases the activity once the ad has closed.
                activity = null;
                break;
            }

            case "onVideoStart": {
                notifyStatus(statusListener, Status.VIDEO_START);
                break;
            }

            case "onVideoPause": {
                notifyStatus(statusListener, Status.VIDEO_PAUSE);
                break;
            }

            case "onVideoPlay": {
                notifyStatus(statusListener, Status.VIDEO_RESUME);
                break;
            }

            case "onVideoError": {
                // Unlike onAdFailed, this branch runs whether or not a load listener remains. It
                // sends the code and message through VIDEO_ERROR.apply, with the same 0 and
                // empty-message fallback.
                int code = 0;
                String msg = "";
                try {
                    VivoAdError error = (VivoAdError) args[0];
                    code = error.getCode();
                    msg = error.getMsg();
                } catch (Throwable ignored) {
                }
                notifyStatus(statusListener, Status.VIDEO_ERROR.apply(code, msg));
                activity = null;
                break;
            }

            case "onVideoCompletion": {
                notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                break;
            }

            case "onVideoCached": {
                notifyStatus(statusListener, Status.VIDEO_CACHED);
                break;
            }

            case "onRewardVerify": {
                notifyStatus(statusListener, Status.REWARDS);
                break;
            }

        }
    }
}
