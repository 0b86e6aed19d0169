/*
 * Wraps one splash ad from the ad network SDK behind SplashAd. The first onADLoaded or onNoAD goes
 * to the load listener, and every later callback becomes a Status sent through notifyStatus.
 * splashAD is never assigned here except to null, so the loading code must set it. show depends on
 * the container it is given and on splashAD, not on the activity. All four bidding methods act
 * only when params has "bidding" set to true and splashAD exists.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广点通开屏. Loaded with fetchAdOnly and shown in the container given to show(); SDK callbacks
 * arrive by name in onMethodFailed.
 */
public class GdtSplashAd extends ProxyInvocationHandler2 implements SplashAd {
    private static final String TAG = "GDT";
    public final JSONObject params;
    public Activity activity;
    /**
     * Set to null after the first load result, so load success or failure is reported at most
     * once.
     */
    public OnLoadListener<SplashAd> loadListener;
    public OnStatusChangedListener statusListener;

    public SplashAD splashAD;

    public GdtSplashAd(Activity activity, JSONObject params, OnLoadListener<SplashAd> listener) {
        this.activity = activity;
        this.params = params;
        this.loadListener = listener;
        // A load listener that also implements OnStatusChangedListener receives every status event
        // without being registered again.
        if (listener instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) listener;
        }
    }

    @Override
    public void onMethodFailed(String action, Object... extras) {
        // Every callback is logged first, including names the switch does not handle.
        StringHelper.logArgsAndHash(extras, StringHelper.newBuilderThree("S -> ", action, ": "), TAG, action);
        switch (action) {
            case "onADLoaded":
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case "onNoAD": {
                // Code 0 and an empty message remain when extras is empty or holds no AdError,
                // because the catch swallows the failure.
                int code = 0;
                String msg = "";
                try {
                    AdError error = (AdError) extras[0];
                    code = error.getErrorCode();
                    msg = error.getErrorMsg();
                } catch (Throwable ignored) {
                }
                // Once the load result has been delivered, an onNoAD is sent as an ERROR status
                // instead.
                if (loadListener != null) {
                    loadListener.onLoadFailed(code, msg);
                    loadListener = null;
                } else {
                    notifyStatus(statusListener, Status.ERROR.apply(code, msg));
                }
                // Only onNoAD and onADDismissed clear the activity here; show never reads it.
                activity = null;
                break;
            }
            case "onADPresent":
                notifyStatus(statusListener, Status.PRESENTED);
                break;
            case "onADExposure":
                notifyStatus(statusListener, Status.EXPOSED);
                break;
            case "onADClicked":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onADTick": {
                // The tick stays 0 unless extras[0] is a boxed Long. An Integer there fails the
                // cast, and a status is still sent with 0.
                long millis = 0;
                try {
                    millis = (long) extras[0];
                } catch (Throwable ignored) {
                }
                notifyStatus(statusListener, Status.TICK.setVariable(millis));
                break;
            }
            case "onADDismissed":
                notifyStatus(statusListener, Status.CLOSED);
                activity = null;
                break;
        }
    }

    /** Same keys and preconditions as GdtInterstitialAd.biddingSuccess. */
    @Override
    public void biddingSuccess(Map<Integer, Object> ecpm) {
        try {
            // A missing key 1 or 2 throws on the int cast, and the catch drops the win
            // notification.
            if (params.optBoolean("bidding", false) && splashAD != null && ecpm != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("expectCostPrice", (int) ecpm.get(1));
                map.put("highestLossPrice", (int) ecpm.get(2));
                splashAD.sendWinNotification(map);
            }
        } catch (Throwable ignored) {
        }
    }

    /** Same keys, loss codes and adnId as GdtInterstitialAd.biddingFailed. */
    @Override
    public void biddingFailed(Map<Integer, Object> lossInfo) {
        try {
            if (params.optBoolean("bidding", false) && splashAD != null) {
                // A null map or a missing key 3 throws, so nothing is sent.
                int code = (int) lossInfo.get(3);
                Map<String, Object> map = new HashMap<>();
                map.put("winPrice", (int) lossInfo.get(1));
                // Code 0 is sent as 10001 and 3 as 101; any other code goes through unchanged, so
                // 5 stays 5.
                map.put("lossReason", code == 0 ? 10001 : code == 3 ? 101 : code);
                // adnId is "1" only when key 4 holds the String "1"; anything else gives "2".
                map.put("adnId", "1".equals(lossInfo.get(4)) ? "1" : "2");
                splashAD.sendLossNotification(map);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getECPM() {
        // Stays 0 when bidding is off, when splashAD is unset, or when the SDK call throws.
        int ecpm = 0;
        try {
            if (params.optBoolean("bidding", false) && splashAD != null) {
                ecpm = splashAD.getECPM();
            }
        } catch (Throwable ignored) {
        }
        return ecpm;
    }

    @Override
    public void setECPM(int ecpm) {
        try {
            if (params.optBoolean("bidding", false) && splashAD != null) {
                splashAD.setBidECPM(ecpm);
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
    public boolean show(ViewGroup container) {
        // A null container is refused before the SDK ad is checked.
        if (container == null) {
            SdkUtils.logError(TAG, "S -> show: container is null");
            return false;
        }
        // A splash that loaded but is no longer valid is refused, and the call returns false.
        if (splashAD == null || !splashAD.isValid()) {
            SdkUtils.logError(TAG, "S -> show: Please call after load");
            return false;
        }
        splashAD.showAd(container);
        return true;
    }

    @Override
    public void destroy() {
        // The load listener is not cleared, so a load still in progress can still report its
        // result.
        splashAD = null;
        activity = null;
        statusListener = null;
    }
}
