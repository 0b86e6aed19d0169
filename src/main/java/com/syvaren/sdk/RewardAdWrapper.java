/*
 * Wraps another RewardAd, passing loading, pricing and showing to it while the AdDisplayController
 * base handles status reporting, bid reporting and view binding. The constructor registers the
 * wrapper as the wrapped ad's status listener, so its events arrive at onStatusChanged, which
 * binds the container on EXPOSED, lets handleStatus consume the event, and otherwise reports it,
 * forwards it to the caller's listener and tears everything down on CLOSED. Prices are reduced by
 * getPriceRatio, and show reports a bid itself while bidding is on and biddingDone is false.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励广告包装类
 *
 */
public class RewardAdWrapper extends AdDisplayController implements RewardAd, OnStatusChangedListener {
    public RewardAd wrappedAd;
    public OnStatusChangedListener statusListener;

    /**
     * A null ad is accepted; every delegating method then falls back to its behaviour for a
     * missing ad.
     */
    public RewardAdWrapper(@NonNull ReportSession adData, RewardAd ad) {
        super(adData, 2);
        this.wrappedAd = ad;
        if (wrappedAd != null) {
            wrappedAd.setOnStatusChangedListener(this);
        }
    }

    /**
     * Same reporting, forwarding and CLOSED teardown as onStatusChanged, but without the EXPOSED
     * binding or the handleStatus check.
     */
    @Override
    public void onStatus(Status status) {
        super.onStatus(status);

        // 外部回调
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }

        // 关闭处理
        if (status == Status.CLOSED) {
            // Teardown order: the base first, then the wrapped ad, which is nulled so later calls
            // skip it, then the external listener, so no further events are forwarded.
            super.destroy();
            if (wrappedAd != null) {
                wrappedAd.destroy();
                wrappedAd = null;
            }
            statusListener = null;
        }
    }

    @Override
    public void biddingFailed(Map<Integer, Object> params) {
        // The flag is true for failure and false for success; the same params map then goes
        // unchanged to the wrapped ad.
        super.reportBid(params, true);
        if (wrappedAd != null) {
            wrappedAd.biddingFailed(params);
        }
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> params) {
        super.reportBid(params, false);
        if (wrappedAd != null) {
            wrappedAd.biddingSuccess(params);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (wrappedAd != null) {
            wrappedAd.destroy();
            wrappedAd = null;
        }
        statusListener = null;
    }

    @Override
    public int getECPM() {
        int price = 0;
        if (wrappedAd != null) {
            price = wrappedAd.getECPM();
        }
        // Falls back to the report's price when the wrapped ad is missing or reports zero or less;
        // for example ECPM 0, report price 500 and ratio 0.1 give 500 - 50 = 450.
        if (adData != null && price <= 0) {
            price = adData.getPrice();
        }
        return price - (int) (price * getPriceRatio());
    }

    @Override
    public void onStatusChanged(Status status) {
        // 视图绑定
        if (status == Status.EXPOSED) {
            bindContainer(SdkUtils.findContentParent());
        }

        // When handleStatus returns true the event stops here: nothing is reported, forwarded or
        // torn down, even for CLOSED.
        if (handleStatus(status)) {
            return;
        }

        super.onStatus(status);

        // 外部回调
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }

        // 关闭处理
        if (status == Status.CLOSED) {
            super.destroy();
            if (wrappedAd != null) {
                wrappedAd.destroy();
                wrappedAd = null;
            }
            statusListener = null;
        }
    }

    @Override
    public void setECPM(int ecpm) {
        if (wrappedAd != null) {
            wrappedAd.setECPM(ecpm);
        }
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        // A null listener is ignored; with no wrapped ad the listener is called at once with three
        // null arguments instead of being stored.
        if (listener == null) {
            return;
        }
        if (wrappedAd != null) {
            wrappedAd.setOnDownloadConfirmListener(listener);
        } else {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        // Only one external listener is kept; a new one replaces the old, and CLOSED or destroy
        // clears it.
        this.statusListener = listener;
    }

    @Override
    public boolean show() {
        // The price is computed the same way as in getECPM before the second-price step.
        if (adData != null && adData.isBidding() && !biddingDone) {
            int price = 0;
            if (wrappedAd != null) {
                price = wrappedAd.getECPM();
            }
            if (adData != null && price <= 0) {
                price = adData.getPrice();
            }
            price -= (int) (price * getPriceRatio());
            int secondPrice = price;
            double ratio = getPriceRatio();
            if (ratio > 0) {
                // For example, a price of 1000 with ratio 0.2 becomes 800 after the deduction, and
                // secondPrice = 800 * (1 - 0.2) = 640. With a ratio of 0 or less, secondPrice stays
                // 800.
                secondPrice = (int) (price * (1 - ratio));
            }
            // A positive presetPrice replaces secondPrice as the final price; in the example above
            // presetPrice 700 sends {1: 640, 2: 700}, while presetPrice 0 sends {1: 640, 2: 640}.
            int finalPrice = adData.presetPrice <= 0 ? secondPrice : adData.presetPrice;

            // 广告在show
            Map<Integer, Object> params = new HashMap<Integer, Object>();
            params.put(1, secondPrice);
            params.put(2, finalPrice);
            super.reportBid(params, false);
            if (wrappedAd != null) {
                wrappedAd.biddingSuccess(params);
            }
        }

        // show
        if (wrappedAd != null && wrappedAd.show()) {
            errorCode = 10067;
            return true;
        }

        // On failure an ERROR status with code 1004 runs through the same steps as
        // onStatusChanged, and show returns false whether or not handleStatus consumes it.
        Status status = Status.ERROR.apply(1004, "\u89c6\u56fe\u6e32\u67d3\u9519\u8bef: ");
        if (status == Status.EXPOSED) {
            bindContainer(SdkUtils.findContentParent());
        }
        if (handleStatus(status)) {
            return false;
        }
        super.onStatus(status);

        // 外部回调
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }

        // 关闭处理
        if (status == Status.CLOSED) {
            super.destroy();
            if (wrappedAd != null) {
                wrappedAd.destroy();
                wrappedAd = null;
            }
            statusListener = null;
        }
        return false;
    }
}
