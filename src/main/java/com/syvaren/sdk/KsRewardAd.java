/*
 * Wraps a reward video ad from the com.kwad SDK. Loading and playback callbacks arrive in
 * onMethodFailed as a method name plus arguments. They become either a load result for the
 * one-shot load listener or status events for the status listener. The load listener is notified
 * once, on the first load or error, and then cleared. Bidding prices and losses reach the SDK ad
 * only when params has "bidding" true and an ad has been loaded.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 快手激励
 */
public class KsRewardAd extends ProxyInvocationHandler2
        implements RewardAd {
    public final JSONObject params;
    public Activity activity;
    public OnLoadListener<RewardAd> loadListener;
    /**
     * Set by the constructor when the load listener also implements OnStatusChangedListener, and
     * replaceable through setOnStatusChangedListener.
     */
    public OnStatusChangedListener statusListener;

    public KsRewardVideoAd ad;

    public KsRewardAd(Activity activity, JSONObject params, OnLoadListener<RewardAd> listener) {
        super();
        this.activity = activity;
        this.params = params;
        this.loadListener = listener;
        if (listener instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) listener;
        }
    }

    @Override
    public void onMethodFailed(String method, Object... args) {
        // The returned code selects a case, and each case also compares the method name with
        // equals. A code that matches a case under a different name therefore sends nothing.
        int code = StringHelper.logArgsAndHash(args, StringHelper.newBuilderThree("R -> ", method, ": "), "KS", method);
        String msg = "";
        switch (code) {
            case -1942743754: {
                // 方法名：onRewardVideoAdLoad
                if (!method.equals("onRewardVideoAdLoad")) {
                    break;
                }
                try {
                    @SuppressWarnings("unchecked")
                    List<KsRewardVideoAd> list = (List<KsRewardVideoAd>) args[0];
                    // Only the first ad is kept. An empty or null list throws, and that is
                    // reported as failure 1005.
                    this.ad = list.get(0);
                    if (null != loadListener) {
                        loadListener.onLoaded(this);
                        loadListener = null;
                    }
                } catch (Throwable e) {
                    StringHelper.reportError(1005, e, loadListener);
                    loadListener = null;
                }
            }
            break;
            case -513478649: {
                // 方法名：onRewardVerify
                if (method.equals("onRewardVerify")) {
                    notifyStatus(statusListener, Status.REWARDS);
                }
            }
            break;
            case -1349867671: {
                // 方法名：onError
                if (method.equals("onError") && null != loadListener) {
                    // If the arguments are not an int and a String, the code stays 0 and the
                    // message stays empty. An error that arrives after the load listener is
                    // cleared is ignored.
                    int c = 0;
                    try {
                        c = (int) args[0];
                        msg = (String) args[1];
                    } catch (Throwable ignore) {
                    }
                    loadListener.onLoadFailed(c, msg);
                    loadListener = null;
                    activity = null;
                }
                return;
            }
            case -786581742: {
                // 方法名：onVideoPlayStart
                if (method.equals("onVideoPlayStart")) {
                    // The start of playback sends three statuses in this order: presented,
                    // exposed, video start.
                    notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED, Status.VIDEO_START);
                }
            }
            break;
            case 1326540683: {
                // 方法名：onVideoPlayEnd
                if (method.equals("onVideoPlayEnd")) {
                    notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                }
            }
            break;
            case -799554376: {
                // 方法名：onVideoPlayError
                if (!method.equals("onVideoPlayError")) {
                    break;
                }
                int c = 0;
                try {
                    c = (int) args[0];
                    // Concatenating with "" turns any second argument, including null, into text.
                    msg = "" + args[1];
                } catch (Throwable ignore) {
                }
                notifyStatus(statusListener, Status.VIDEO_ERROR.apply(c, msg));
                activity = null;
            }
            break;
            // Only dismissing the page is reported as CLOSED; skipping to the end reports nothing.
            case 984367516:
            case -1108640859: {
                // 方法名：onPageDismiss、onVideoSkipToEnd
                if (code == 984367516 && method.equals("onPageDismiss")) {
                    notifyStatus(statusListener, Status.CLOSED);
                    activity = null;
                }
            }
            break;
            case 1452342117: {
                // 方法名：onAdClicked
                if (method.equals("onAdClicked")) {
                    notifyStatus(statusListener, Status.CLICKED);
                }
            }
            break;
        }
    }

    @Override
    public void biddingFailed(Map<Integer, Object> report) {
        try {
            // Report keys: 1 is the winning ecpm, 4 selects the type (the string "4" gives 1 and
            // anything else gives 2), and 5 is an optional name. For example, {1: 300, 4: "4"}
            // reports win ecpm 300 with type 1 and no name. A missing or mistyped key 1 throws,
            // and the exception is ignored.
            if (params.optBoolean("bidding", false) && null != ad) {
                int adS = (Integer) report.get(1);
                String ret = (String) report.get(4);
                String adId = (String) report.get(5);
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.setWinEcpm(adS);
                reason.setAdnType("4".equals(ret) ? 1 : 2);
                if (!TextUtils.isEmpty(adId)) {
                    reason.setAdnName(adId);
                }
                ad.reportAdExposureFailed(2, reason);
            }
        } catch (Throwable ignore) {
        }

    }


    @Override
    public void biddingSuccess(Map<Integer, Object> result) {
        try {
            // Keys 1 and 2 of the result are passed to setBidEcpm as its first and second
            // arguments.
            if (params.optBoolean("bidding", false) && null != ad && null != result) {
                int adS = (Integer) result.get(1);
                int idS = (Integer) result.get(2);
                ad.setBidEcpm(adS, idS);
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void destroy() {
        this.ad = null;
        this.activity = null;
        this.statusListener = null;
    }

    @Override
    public int getECPM() {
        int r = 0;
        try {
            // Returns 0 unless bidding is on and an ad is loaded; it also returns 0 when the SDK
            // call throws.
            if (params.optBoolean("bidding", false) && null != ad) {
                r = ad.getECPM();
            }
        } catch (Throwable ignore) {
        }
        return r;
    }

    @Override
    public void setECPM(int winEcpm) {
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        // The confirmation is triggered at once with null arguments.
        if (null != listener) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public boolean show() {
        // The activity is null after onError, a video error, a page dismiss or destroy, so show
        // fails in those cases.
        if (null == activity) {
            SdkUtils.logError("KS", "R -> show: Please use Activity call to load");
            return false;
        }
        final KsRewardVideoAd ad = this.ad;
        if (null != ad && ad.isAdEnable()) {
            // A new interaction listener built from this object is attached on every show before
            // playback starts. Video sound is turned off.
            KsRewardVideoAd.RewardAdInteractionListener listener = KsAdCallbackProxy.create(this);
            ad.setRewardAdInteractionListener(listener);
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(false).build();
            ad.showRewardVideoAd(activity, playConfig);
            return true;
        }
        SdkUtils.logError("KS", "R -> show: Please call after load");
        return false;
    }
}
