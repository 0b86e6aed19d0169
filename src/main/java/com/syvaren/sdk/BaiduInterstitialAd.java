/*
 * Adapts a Baidu express interstitial to the SDK's InterstitialAd interface. Baidu callbacks
 * arrive through onMethodFailed, which maps each callback name to an index and then either
 * completes the one-shot load listener or forwards status changes. expressAd must be assigned
 * before show, bidding or ECPM calls do anything, and destroy releases it with the activity and
 * status listener. Bidding results reach Baidu only when the config has "bidding" set to true.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 百度插屏，适用于插屏
 */
public class BaiduInterstitialAd extends ProxyInvocationHandler2 implements InterstitialAd {
    /**
     * Placement config; its "bidding" flag gates the bidding and ECPM calls.
     */
    public final JSONObject config;
    public ExpressInterstitialAd expressAd;
    /**
     * Cleared after the first load success or failure, so the caller hears at most one load
     * outcome.
     */
    public OnLoadListener<InterstitialAd> loadListener;
    public OnStatusChangedListener statusListener;
    public Activity activity;

    public BaiduInterstitialAd(Activity activity, JSONObject config, OnLoadListener<InterstitialAd> listener) {
        this.activity = activity;
        this.config = config;
        this.loadListener = listener;

        // A load listener that also implements OnStatusChangedListener doubles as the status
        // listener until setOnStatusChangedListener replaces it.
        if (listener instanceof OnStatusChangedListener) this.statusListener = (OnStatusChangedListener) listener;
    }

    /**
     * 插屏广告动态代理回调分发，按回调方法名处理
     */
    @Override
    public void onMethodFailed(String methodName, Object... args) {
        // The returned int is compared with fixed case values and each match is confirmed with
        // equals on the name, so an unknown callback leaves index at -1 and nothing runs.
        int hash = StringHelper.logArgsAndHash(args, StringHelper.newBuilderThree("I -> ", methodName, ": "), "BQT", methodName);
        int index = -1;
        switch (hash) {
            case -1040210170:
                if (methodName.equals("onADExposureFailed")) index = 5;
                break;
            case -1013111741:
                if (methodName.equals("onNoAd")) index = 1;
                break;
            case -652594050:
                if (methodName.equals("onADExposed")) index = 3;
                break;
            case 157935686:
                if (methodName.equals("onAdClick")) index = 4;
                break;
            case 157941942:
                if (methodName.equals("onAdClose")) index = 6;
                break;
            case 676776255:
                if (methodName.equals("onAdFailed")) index = 2;
                break;
            case 861234439:
                if (methodName.equals("onAdLoaded")) index = 0;
                break;
        }
        switch (index) {
            case 0:
                // Success is reported only if the Baidu ad is ready; otherwise the listener stays
                // set and a later callback can still complete the load.
                if (expressAd.isReady() && loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                }
                break;
            case 1:
            case 2:
                if (loadListener != null) {
                    // If args[0] is missing or not an Integer the cast throws, and the failure
                    // goes out as code 0 with an empty message; with only args[0] present, the
                    // code is kept and the message stays empty.
                    int code = 0;
                    String msg = "";
                    try {
                        code = (int) args[0];
                        msg = args[1] + "";
                    } catch (Throwable ignore) {
                    }
                    loadListener.onLoadFailed(code, msg);
                    loadListener = null;
                }
                break;
            case 3:
                // One exposure callback becomes two status events, PRESENTED then EXPOSED.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case 4:
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case 5:
                notifyStatus(statusListener, Status.ERROR.apply(1004, "视图渲染错误: "));
                break;
            case 6:
                notifyStatus(statusListener, Status.CLOSED);
                // Dropping the activity on close makes any later show return false.
                activity = null;
                break;

        }
    }

    /**
     * 插屏广告竞价失败
     */
    @Override
    public void biddingFailed(Map<Integer, Object> params) {
        // 获取竞价失败信息
        try {
            JSONObject config = this.config;   // 获取保存的配置
            // A null params map, a missing key or a wrong value type throws inside the try, and
            // the failure report is skipped silently.
            if (config.optBoolean("bidding", false) && expressAd != null) {
                int reason = (int) params.get(3);
                int expectBid = (int) params.get(1);
                String winner = (String) params.get(4);
                HashMap<String, Object> map = new HashMap<>();
                // Winner "1", "2", "3" map to rank "3", "2", "1"; "4" keeps "4"; any other or null
                // winner becomes "5". For example, winner "3" sends rank "1".
                String rank = "4";
                if (winner != null)
                    switch (winner) {
                        case "1":
                            rank = "3";
                            break;
                        case "2":
                            rank = "2";
                            break;
                        case "3":
                            rank = "1";
                            break;
                        case "4":
                            break;
                        default:
                            rank = "5";
                    }
                else
                    rank = "5";
                // Key "A" carries the rank and key "B" the expected bid as a string.
                map.put("A", rank);
                map.put("B", expectBid + "");
                // Reason codes 1, 2 and 3 get their own messages; any other code is sent with the
                // default message.
                String reasonMsg = "其他";
                switch (reason) {
                    case 1:
                        reasonMsg = "竞争力不足";
                        break;
                    case 2:
                        reasonMsg = "无广告返回";
                        break;
                    case 3:
                        reasonMsg = "未参与竞价";
                        break;
                }
                expressAd.biddingFail(reasonMsg, map);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 插屏广告竞价成功
     */
    @Override
    public void biddingSuccess(Map<Integer, Object> params) {
        try {
            // The winning bid at key 2 is passed on as a string; a missing or non-Integer value
            // throws and the call is skipped.
            if (config.optBoolean("bidding", false) && expressAd != null && params != null) {
                int expectBid = (int) params.get(1);
                int winBid = (int) params.get(2);
                expressAd.biddingSuccess(winBid + "");
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        activity = null;
        statusListener = null;
    }

    /**
     * 获取ecpm
     *
     * @return ecpm
     */
    @Override
    public int getECPM() {
        try {
            if (config.optBoolean("bidding", false) && expressAd != null) {
                // A non-numeric level makes parseInt throw, and the method falls back to 0, as it
                // does when bidding is off or no ad is loaded.
                return Integer.parseInt(expressAd.getECPMLevel());
            }
        } catch (Throwable ignore) {
        }
        return 0;
    }

    /**
     * 设置ECPM，该方法不生效
     */
    @Override
    public void setECPM(int ecpm) {
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener onDownloadConfirmListener) {
        // The confirm listener is invoked at once with three nulls, so no confirmation data is
        // ever supplied.
        if (onDownloadConfirmListener != null) {
            onDownloadConfirmListener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        statusListener = onStatusChangedListener;
    }

    /**
     * 展示插屏，该方法必须要在被SDK加载完成后调用才生效
     */
    @Override
    public boolean show() {
        // Show needs the activity from construction; it is null after destroy or after the ad has
        // closed.
        if (activity == null) {
            SdkUtils.logError("BQT", "I -> show: Please use Activity call to load");
            return false;
        }
        if (expressAd == null) {
            SdkUtils.logError("BQT", "I -> show: Please call after load");
            return false;
        }
        // An ad that is not ready is not shown and false is returned; the ready state is logged
        // either way.
        boolean isReady = expressAd.isReady();
        if (isReady) {
            if (activity != null) {
                expressAd.show(activity);
            } else {
                expressAd.show();
            }
        }
        SdkUtils.logError("BQT", "I -> show: " + isReady);
        return isReady;
    }
}
