/*
 * Wraps a Huawei HMS reward ad as the SDK's RewardAd. HMS callbacks arrive by method name through
 * onMethodFailed and are turned into load results and Status notifications. Load success or
 * failure goes to loadListener once, and the field is then cleared. Open, show-failure, close and
 * reward events go to statusListener, which the constructor takes from the load listener when that
 * listener also implements OnStatusChangedListener. show needs a stored activity and a loaded ad.
 * Close, load failure and destroy drop the activity, so show returns false after any of them.
 */
package com.syvaren.sdk;

import android.app.Activity;

import java.util.Map;

import org.json.JSONObject;

public class HuaweiRewardAd extends ProxyInvocationHandler2 implements RewardAd {
    /**
     * HMS ad instance; show refuses while it is null or not loaded, and destroy releases it and
     * sets it to null.
     */
    public com.huawei.hms.ads.reward.RewardAd ad;
    public Activity activity;
    public final JSONObject config;
    /**
     * One-shot load listener, set to null after the first success or failure it reports.
     */
    public OnLoadListener<RewardAd> loadListener;
    public OnStatusChangedListener statusListener;

    public HuaweiRewardAd(Activity activity2, JSONObject jSONObject, OnLoadListener<RewardAd> onLoadListener) {
        this.activity = activity2;
        this.config = jSONObject;
        this.loadListener = onLoadListener;
        if (onLoadListener instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) onLoadListener;
        }
    }

    @Override
    public void onMethodFailed(String str, Object... objArr) {
        char c;
        // The returned hash only picks a case. Each case then checks the name with equals, so an
        // unknown name or a colliding hash ends as 65535 and is ignored.
        int hash = StringHelper.logArgsAndHash(objArr, StringHelper.newBuilderThree("R -> ", str, ": "), "HW", str);
        switch (hash) {
            case -1800311313:
                if (str.equals("onRewardAdFailedToLoad")) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -1800109050:
                if (str.equals("onRewardAdFailedToShow")) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -1764593907:
                if (str.equals("onRewarded")) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case -1129427598:
                if (str.equals("onRewardedLoaded")) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 293908349:
                if (str.equals("onRewardAdClosed")) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case 640849530:
                if (str.equals("onRewardAdOpened")) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Meaning of c: 0 loaded, 1 load failed, 2 closed, 3 show failed, 4 opened, 5 rewarded,
        // 65535 none of these, which returns with no effect.
        if (c != 0) {
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        if (c != 4) {
                            if (c == 5) {
                                notifyStatus(this.statusListener, Status.REWARDS);
                                return;
                            }
                            return;
                        }
                        // Opening reports PRESENTED and EXPOSED in one notification.
                        notifyStatus(this.statusListener, Status.PRESENTED, Status.EXPOSED);
                        return;
                    }
                    int i = 0;
                    try {
                        // The error code is read from the first argument. If the array is empty,
                        // or the value is null or not an Integer, the cast or index throws, the
                        // Throwable is swallowed and the code stays 0.
                        i = ((Integer) objArr[0]).intValue();
                    } catch (Throwable unused) {
                    }
                    notifyStatus(this.statusListener, Status.ERROR.apply(i, "展示失败"));
                    return;
                }
                notifyStatus(this.statusListener, Status.CLOSED);
                // Clearing the activity after close means a later show logs an error and returns
                // false.
                this.activity = null;
            } else if (this.loadListener != null) {
                int i2 = 0;
                try {
                    i2 = ((Integer) objArr[0]).intValue();
                } catch (Throwable unused2) {
                }
                this.loadListener.onLoadFailed(i2, "加载失败！");
                this.loadListener = null;
                this.activity = null;
            }
        } else if (this.loadListener != null) {
            this.loadListener.onLoaded(this);
            // Nulling the listener ensures onLoaded fires at most once even if HMS repeats the
            // loaded callback.
            this.loadListener = null;
        }
    }

    public int getECPM() {
        return 0;
    }

    public void setECPM(int i) {
    }

    public void biddingFailed(Map<Integer, Object> map) {
    }

    public void biddingSuccess(Map<Integer, Object> map) {
    }

    /**
     * Releases the HMS ad and clears the activity and status listener; loadListener is left as is.
     * A second call is harmless because the ad reference is null-checked.
     */
    public void destroy() {
        com.huawei.hms.ads.reward.RewardAd rewardAd = this.ad;
        if (rewardAd != null) {
            rewardAd.destroy();
            this.ad = null;
        }
        this.activity = null;
        this.statusListener = null;
    }

    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener onDownloadConfirmListener) {
        // Any non-null listener is confirmed at once, with null for all three arguments.
        if (onDownloadConfirmListener != null) {
            onDownloadConfirmListener.onDownloadConfirm(null, null, null);
        }
    }

    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        this.statusListener = onStatusChangedListener;
    }

    /**
     * Returns false, with a log, when there is no activity or the ad is missing or not loaded.
     * Otherwise it shows the ad, routing HMS status callbacks to this handler through a
     * RewardAdStatusAdapter passed via HuaweiAdListener.safeCall, and returns true.
     */
    public boolean show() {
        if (this.activity == null) {
            SdkUtils.logError("HW", "R -> show: Please use Activity call to load");
            return false;
        }
        com.huawei.hms.ads.reward.RewardAd rewardAd = this.ad;
        if (rewardAd == null || !rewardAd.isLoaded()) {
            SdkUtils.logError("HW", "R -> show: Please call after load");
            return false;
        }
        this.ad.show(this.activity, HuaweiAdListener.safeCall(this, new RewardAdStatusAdapter(this)));
        return true;
    }
}
