/*
 * Wraps a SplashAd and places AdDisplayController handling between the wrapped ad and the caller.
 * Status changes from the wrapped ad enter onStatusChanged and go to handleStatus first; any not
 * consumed there pass through onStatus to the caller's listener. Bidding results go to reportBid
 * before being forwarded, and show settles a win itself when a bidding ad was never settled. ECPM
 * is the wrapped ad's value, or the session price, reduced by getPriceRatio.
 */
package com.syvaren.sdk;

import logging.AdLogger;
import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class SplashAdWrapper2 extends AdDisplayController implements SplashAd, OnStatusChangedListener {

    public SplashAd splashAd;
    public OnStatusChangedListener statusListener;

    public SplashAdWrapper2(@NonNull ReportSession reportSession, SplashAd splashAd) {
        super(reportSession, 0);
        this.splashAd = splashAd;
        if (splashAd != null) {
            // Registering this wrapper as the wrapped ad's listener is what routes the wrapped
            // ad's statuses through onStatusChanged.
            splashAd.setOnStatusChangedListener(this);
        }
        // 配置摇一摇参数
        ShakeDetector shakeDetector = ShakeDetector.getInstance();
        ReportSession tempAd = this.adData;
        if (tempAd.shakeThreshold <= 0) {
            // A threshold of 0 or less is replaced by the sst param, which defaults to 2000. The
            // detector from ShakeDetector.getInstance then takes the result.
            tempAd.shakeThreshold = tempAd.params.optInt("sst", 1000 * 2);
        }
        shakeDetector.setThreshold(tempAd.shakeThreshold);
    }

    @Override
    public void biddingFailed(Map<Integer, Object> biddingResults) {
        super.reportBid(biddingResults, true);
        if (splashAd != null) {
            splashAd.biddingFailed(biddingResults);
        }
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> biddingResults) {
        super.reportBid(biddingResults, false);
        if (splashAd != null) {
            splashAd.biddingSuccess(biddingResults);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Nulling the wrapped ad makes a second destroy skip it.
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public int getECPM() {
        int ecpm = splashAd != null ? splashAd.getECPM() : 0;
        if (adData != null && ecpm <= 0) {
            ecpm = adData.getPrice();
        }
        // The ratio share is truncated before it is subtracted: an ECPM of 999 with a ratio of 0.1
        // gives 999 - 99 = 900.
        return ecpm - (int) (ecpm * getPriceRatio());
    }

    @Override
    public void onStatus(Status status) {
        super.onStatus(status);
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }
    }

    @Override
    public void onStatusChanged(Status status) {
        // If handleStatus returns true, it has consumed the status. Otherwise onStatus runs the
        // base handling and then forwards the status to the caller's listener.
        if (handleStatus(status)) return;
        onStatus(status);
    }

    @Override
    public void setECPM(int price) {
        if (splashAd != null) splashAd.setECPM(price);
    }

    @Override
    public void setOnDownloadConfirmListener(final Download.OnDownloadConfirmListener listener) {
        if (listener == null) return;
        if (splashAd != null) splashAd.setOnDownloadConfirmListener(listener);
        else {
            // With no wrapped ad, the download is confirmed at once with null arguments.
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public boolean show(ViewGroup container) {
        if (container == null) {
            // A null container falls back to the content view of the top Activity. If there is no
            // such Activity, error 1004 is reported and nothing is shown.
            Activity topActivity = ActivityTracker.getInstance().getTopActivity();
            if (topActivity == null) {
                AdLogger.error("S -> show: No active pages");
                onStatusChanged(Status.ERROR.apply(1004, "视图渲染错误: No active pages"));
                return false;
            }
            container = topActivity.findViewById(android.R.id.content);
        }
        // If bidding was never settled, a win is reported before showing. For example, price 1000
        // with ratio 0.2 gives 800, and the discount price is 800 * (1 - 0.2) = 640. A ratio of zero
        // or less leaves it at 800.
        if (adData != null && adData.isBidding() && !biddingDone) {
            // 未做竞价时自动上报竞价成功
            int memberPrice = splashAd != null ? splashAd.getECPM() : 0;
            memberPrice = adData != null && memberPrice <= 0 ? adData.getPrice() : memberPrice;
            // 获取代理价
            memberPrice = memberPrice - (int) (memberPrice * getPriceRatio());
            int disPrice = memberPrice;
            // 转化为折扣价
            double ratio = getPriceRatio();
            if (ratio > 0) {
                disPrice = (int) (memberPrice * (1 - ratio));
            }
            // A positive settlePrice becomes the second result entry. Otherwise the discount price
            // fills both entries.
            int bid = adData.settlePrice;
            bid = bid <= 0 ? disPrice : bid;
            Map<Integer, Object> results = new HashMap<>();
            results.put(1, disPrice);
            results.put(2, bid);
            super.reportBid(results, false);
            // 回调
            if (splashAd != null) splashAd.biddingSuccess(results);
        }
        // The container is stored before showing, but bindContainer runs only if the wrapped ad
        // reports a successful show.
        this.container = container;
        if (splashAd != null && splashAd.show(container)) {
            bindContainer(container);
            return true;
        }
        onStatusChanged(Status.ERROR.apply(1004, "视图渲染错误: "));
        return false;
    }
}
