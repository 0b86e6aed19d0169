/*
 * Adapts a GDT unified interstitial ad to the SDK's InterstitialAd interface. The GDT ad object is
 * assigned to interstitialAd from outside this class. GDT callbacks reach onMethodFailed by name
 * along with their arguments: load outcomes go to loadListener once, and later events become
 * Status notifications for statusListener. Bidding price calls act only when the slot has bidding
 * set to true and the ad object exists. show needs both the activity and the ad object, and the
 * activity is cleared on load failure, close and errors.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GdtInterstitialAd extends ProxyInvocationHandler2 implements InterstitialAd {
    private static final String TAG = "GDT";
    /** 广告参数 */
    public final JSONObject adSlot;
    /** 插屏广告对象 */
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Notified on the first receive or no-ad callback, then set to null so that repeated callbacks
     * do nothing.
     */
    public OnLoadListener<InterstitialAd> loadListener;
    /** 显示模式, 1: 传入 Activity 展示, 其他: 默认展示 */
    public int showMode = 0;

    public Activity activity;

    /**
     * Set in the constructor when the load listener also implements OnStatusChangedListener, or
     * later through setOnStatusChangedListener.
     */
    public OnStatusChangedListener statusListener;

    @Override
    public void onMethodFailed(String action, Object... extras) {
        StringHelper.logArgsAndHash(extras, StringHelper.newBuilderThree("I -> ", action, ": "),
                "GDT", action);
        int code = 0;
        String msg = "";
        switch (action) {
            case "onADReceive":
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                // For pattern type 2, a media listener is attached after the load is reported.
                if (interstitialAd != null && interstitialAd.getAdPatternType() == 2) {
                    interstitialAd.setMediaListener(AdListenerAdapter.create(this));
                }
                break;
            case "onVideoCached":
                notifyStatus(statusListener, Status.VIDEO_CACHED);
                break;
            case "onADExposure":
                notifyStatus(statusListener, Status.EXPOSED);
                break;
            case "onNoAD":
                if (loadListener != null) {
                    try {
                        // The code and message come from the first argument when it is an AdError;
                        // otherwise they stay 0 and empty.
                        AdError error = (AdError) extras[0];
                        code = error.getErrorCode();
                        msg = error.getErrorMsg();
                    } catch (Throwable ignored) {}
                    loadListener.onLoadFailed(code, msg);
                    loadListener = null;
                    activity = null;
                }
                break;
            case "onADOpened":
                notifyStatus(statusListener, Status.PRESENTED);
                break;
            case "onADClicked":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onADClosed":
                notifyStatus(statusListener, Status.CLOSED);
                activity = null;
                break;
            case "onRenderFail":
                notifyStatus(statusListener, Status.ERROR.apply(1004, "视图渲染错误: "));
                activity = null;
                break;
            case "onVideoError":
                try {
                    AdError error = (AdError) extras[0];
                    code = error.getErrorCode();
                    msg = error.getErrorMsg();
                } catch (Throwable ignored) {}
                notifyStatus(statusListener, Status.VIDEO_ERROR.apply(code, msg));
                activity = null;
                break;
            case "onVideoReady":
                long duration = 0;
                try {
                    // The duration stays 0 when the first argument is missing or is not a boxed
                    // Long.
                    duration = (long) extras[0];
                } catch (Throwable ignored) {}
                notifyStatus(statusListener, Status.VIDEO_READY.setVariable(duration));
                break;
            case "onVideoStart":
                notifyStatus(statusListener, Status.VIDEO_START);
                break;
            case "onVideoPause":
                notifyStatus(statusListener, Status.VIDEO_PAUSE);
                break;
            case "onVideoComplete":
                notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                break;
        }
    }

    public GdtInterstitialAd(Activity activity, JSONObject adSlot, OnLoadListener<InterstitialAd> listener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.loadListener = listener;
        if (listener instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) listener;
        }
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> ecpm) {
        try {
            if (adSlot.optBoolean("bidding", false) && interstitialAd != null && ecpm != null) {
                int price = (int) ecpm.get(1);
                int highestLoss = (int) ecpm.get(2);
                // 竞价成功时上报ECPM
                Map<String, Object> params = new HashMap<>();
                params.put("expectCostPrice", price);
                params.put("highestLossPrice", highestLoss);
                interstitialAd.sendWinNotification(params);
            }
        } catch (Throwable ignored) {}
    }

    @Override
    public void biddingFailed(Map<Integer, Object> lossInfo) {
        try {
            if (adSlot.optBoolean("bidding", false) && interstitialAd != null) {
                int amount = (int) lossInfo.get(1);
                int code = (int) lossInfo.get(3);
                String id = (String) lossInfo.get(4);
                Map<String, Object> params = new HashMap<>();
                params.put("winPrice", amount);

                // Loss reasons are remapped before sending: 0 becomes 10001, 3 becomes 101, and
                // other codes pass through unchanged.
                int loseCode = code;
                if (code == 0) {
                    loseCode = 10001;
                } else if (code == 3) {
                    loseCode = 101;
                }
                params.put("lossReason", loseCode); // 竞败原因

                // adnId is 1 only when the id at key 4 equals the string 1; any other id,
                // including null, sends 2.
                String adm = "1";
                if (!adm.equals(id)) {
                    adm = "2";
                }
                params.put("adnId", adm);
                interstitialAd.sendLossNotification(params);
            }
        } catch (Throwable ignored) {}
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        // Has no effect before interstitialAd is assigned.
        if (listener != null && interstitialAd != null) {
            interstitialAd.setDownloadConfirmListener(new DownloadConfirmAdapter2(this, listener));
        }
    }

    @Override
    public int getECPM() {
        // Returns 0 unless the slot is bidding and the ad object exists.
        int ecpm = 0;
        try {
            if (adSlot.optBoolean("bidding", false) && interstitialAd != null) {
                ecpm = interstitialAd.getECPM();
            }
        } catch (Throwable ignored) {}
        return ecpm;
    }

    @Override
    public void setECPM(int ecpm) {
        try {
            if (adSlot.optBoolean("bidding", false) && interstitialAd != null) {
                interstitialAd.setBidECPM(ecpm);
            }
        } catch (Throwable ignored) {}
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public boolean show() {
        if (activity == null) {
            SdkUtils.logError(TAG, "I -> show: Please use Activity call to load");
            return false;
        }
        if (interstitialAd == null) {
            SdkUtils.logError(TAG, "I -> show: Please call after load");
            return false;
        }
        boolean show = interstitialAd.isValid();
        if (show) {
            if (showMode == 1) {
                interstitialAd.show(activity);
            }
            else {
                interstitialAd.show();
            }
        }
        SdkUtils.logError(TAG, "I -> show: " + show);
        return show;
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        activity = null;
        statusListener = null;
    }

}
