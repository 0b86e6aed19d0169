/*
 * Wraps a GDT UnifiedBannerView behind the SDK's BannerAd interface. Load results and view events
 * arrive in onMethodFailed by callback name. The first onADReceive or onNoAD goes to the load
 * listener, which is then dropped; exposure, click and close become Status changes for
 * statusListener. The bidding methods (ECPM get and set, win and loss notices) act only when the
 * config has "bidding" true and bannerView exists, and they swallow every error. show needs
 * bannerView to be set before it can attach it; destroy detaches it and clears the activity and
 * status listener.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广点通 - 横幅广告
 */
public class GdtBannerAd extends ProxyInvocationHandler2 implements BannerAd {
    public final JSONObject config;
    public UnifiedBannerView bannerView;
    /**
     * Cleared after the first load result, so a later onADReceive or onNoAD does not reach it.
     */
    public OnLoadListener<BannerAd> loadListener;
    /**
     * Taken from the load listener when it also implements OnStatusChangedListener;
     * setOnStatusChangedListener replaces it.
     */
    public OnStatusChangedListener statusListener;
    public Activity activity;

    public GdtBannerAd(Activity activity, JSONObject config, OnLoadListener<BannerAd> loadListener) {
        this.activity = activity;
        this.config = config;
        this.loadListener = loadListener;
        if (loadListener instanceof OnStatusChangedListener) {
            this.statusListener = (OnStatusChangedListener) loadListener;
        }
    }

    @Override
    public void biddingFailed(Map<Integer, Object> extras) {
        // A null extras map or a missing key makes the unboxing casts throw; the catch absorbs it,
        // and no loss notice is sent.
        try {
            boolean bidding = config.optBoolean("bidding", false);
            if (!bidding || bannerView == null) {
                return;
            }

            int winPrice = (int) extras.get(1);
            int winReason = (int) extras.get(3);
            String winType = (String) extras.get(4);

            Map<String, Object> extraMap = new HashMap<>();

            extraMap.put("winPrice", winPrice);
            // 0 和 3 转换为广点通的失败原因码，其余原样上报
            switch (winReason) {
                // Example: winReason 0 reports lossReason 10001, 3 reports 101, and 5 is passed on
                // as 5.
                case 0:
                    extraMap.put("lossReason", 10001);
                    break;
                case 3:
                    extraMap.put("lossReason", 101);
                    break;
                default:
                    extraMap.put("lossReason", winReason);
                    break;
            }
            // adnId is "1" only when winType equals "1"; any other value, null included, reports
            // "2".
            extraMap.put("adnId", "1".equals(winType) ? "1" : "2");

            bannerView.sendLossNotification(extraMap);
        } catch (Throwable t) {
            // Ignore
        }
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> extras) {
        try {
            boolean bidding = config.optBoolean("bidding", false);
            // Null extras returns early here; a missing price key still throws on unboxing and is
            // swallowed.
            if (!bidding || bannerView == null || extras == null) {
                return;
            }
            int expectPrice = (int) extras.get(1);
            int secondPrice = (int) extras.get(2);

            Map<String, Object> extraMap = new HashMap<>();
            extraMap.put("expectCostPrice", expectPrice);
            extraMap.put("highestLossPrice", secondPrice);

            bannerView.sendWinNotification(extraMap);
        } catch (Throwable t) {
            // Ignore
        }
    }

    @Override
    public void destroy() {
        // The view is destroyed and then removed from its parent, if any. The field is nulled so
        // show and the bidding methods stop acting on it.
        if (this.bannerView != null) {
            this.bannerView.destroy();
            ViewGroup container = (ViewGroup) this.bannerView.getParent();
            if (container != null) {
                container.removeView(this.bannerView);
            }
            this.bannerView = null;
        }
        this.activity = null;
        this.statusListener = null;
    }

    @Override
    public int getECPM() {
        try {
            boolean bidding = config.optBoolean("bidding", false);
            if (bidding && bannerView != null) {
                return bannerView.getECPM();
            }
        } catch (Throwable t) {
            // Ignore
        }
        // 0 comes back when bidding is off, no view exists, or getECPM throws.
        return 0;
    }

    @Override
    public void setECPM(int i) {
        try {
            boolean bidding = config.optBoolean("bidding", false);
            if (bidding && bannerView != null) {
                bannerView.setBidECPM(i);
            }
        } catch (Throwable t) {
            // Ignore
        }
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        // Without a bannerView the listener is dropped, not kept for later, so this call only
        // takes effect once the view exists.
        if (listener != null && bannerView != null) {
            bannerView.setDownloadConfirmListener(new DownloadConfirmAdapter3(this, listener));
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public boolean show(ViewGroup container) {
        if (container == null) {
            SdkUtils.logError("GDT", "B -> show: container is null");
            return false;
        }
        if (bannerView == null) {
            SdkUtils.logError("GDT", "B -> show: Please call after load");
            return false;
        }
        // Removing the view first lets show be called again with the same container without adding
        // the view twice.
        container.removeView(bannerView);
        container.addView(bannerView);
        return true;
    }

    @Override
    public void onMethodFailed(String methodName, Object... args) {
        // Every callback first goes to StringHelper.logArgsAndHash with a "B -> name: " prefix;
        // names not matched below have no other effect.
        StringHelper.logArgsAndHash(args, "B -> " + methodName + ": ", "GDT", methodName);
        switch (methodName) {
            case "onADReceive":
                if (loadListener != null) {
                    loadListener.onLoaded(this);
                    loadListener = null;
                    activity = null;
                }
                break;
            case "onNoAD":
                // The defaults 0 and "" are reported if args is empty or its first item is not an
                // AdError.
                int errorCode = 0;
                String errorMsg = "";
                try {
                    AdError adError = (AdError) args[0];
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                } catch (Throwable _t) {
                }
                if (loadListener != null) {
                    loadListener.onLoadFailed(errorCode, errorMsg);
                    loadListener = null;
                    activity = null;
                }
                break;
            case "onADExposure":
                // Exposure passes both PRESENTED and EXPOSED to the status listener.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onADClicked":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onADClosed":
                notifyStatus(statusListener, Status.CLOSED);
                break;
        }
    }
}
