/*
 * Wraps a network InterstitialAd and acts as an InterstitialAd itself. It registers as the inner
 * ad's status listener, so each status goes through AdDisplayController before it reaches the
 * outer listener. On EXPOSED it binds the content parent, and statuses the base class handles
 * internally stop there. On CLOSED it tears down the base, destroys the inner ad and drops the
 * listener. getECPM falls back to the configured price and deducts the price ratio, and show
 * reports a bid win for bidding ads that are not yet settled.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdWrapper extends AdDisplayController implements InterstitialAd, OnStatusChangedListener {
    public InterstitialAd wrappedAd;
    public OnStatusChangedListener statusListener;

    public InterstitialAdWrapper(@NonNull ReportSession adData, InterstitialAd wrappedAd) {
        // The second base argument is 4 when the bid type is 1 and 5 for any other bid type.
        super(adData, adData.getBidType() == 1 ? 4 : 5);
        this.wrappedAd = wrappedAd;
        // Registering itself here is what routes every inner status through onStatusChanged.
        if (wrappedAd != null) wrappedAd.setOnStatusChangedListener(this);
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void onStatusChanged(Status status) {
        if (status == Status.EXPOSED) {
            bindContainer(SdkUtils.findContentParent());
        }
        // auto return if handle the status internal.
        if (handleStatus(status)) return;
        super.onStatus(status);
        if (statusListener != null) statusListener.onStatusChanged(status);
        // After this teardown wrappedAd is null, so later calls such as setECPM or show reach no
        // inner ad.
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
    public void onStatus(Status status) {
        super.onStatus(status);
        if (statusListener != null) statusListener.onStatusChanged(status);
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
        if (wrappedAd != null) wrappedAd.setECPM(ecpm);
    }

    @Override
    public int getECPM() {
        int ecpm = 0;
        if (wrappedAd != null) ecpm = wrappedAd.getECPM();
        // The configured price is used when the inner ad reports 0 or less, or when there is no
        // inner ad.
        if (adData != null && ecpm <= 0) {
            ecpm = adData.getPrice(); // get config price.
        }
        // With ecpm 1000 and a ratio of 0.1 this returns 1000 - 100 = 900.
        return ecpm - (int) (ecpm * getPriceRatio());
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> params) {
        super.reportBid(params, false);
        if (wrappedAd != null) {
            wrappedAd.biddingSuccess(params);
        }
    }

    @Override
    public void biddingFailed(Map<Integer, Object> params) {
        super.reportBid(params, true);
        if (wrappedAd != null) {
            wrappedAd.biddingFailed(params);
        }
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        if (listener == null) return;
        if (wrappedAd != null) {
            wrappedAd.setOnDownloadConfirmListener(listener);
        } else {
            // With no inner ad the listener is answered at once with null arguments.
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public boolean show() {
        // A bidding ad shown before any bid result gets a success report built here.
        if (adData != null && adData.isBidding() && !biddingDone) {// biddingSuccess auto
            int median = 0;
            if (wrappedAd != null) median = wrappedAd.getECPM();
            if (adData != null && median <= 0) median = adData.getPrice(); // get config price.
            int floor = median - (int) (median * getPriceRatio());
            double rate = getPriceRatio();
            // With a median of 1000 and a ratio of 0.1, floor becomes 900 and then 810.
            if (rate > 0) floor = (int) (floor * (1 - rate));
            // Key 2 takes adData.Y when it is positive and otherwise repeats the floor.
            int maxEcpm = adData.Y > 0 ? adData.Y : floor;
            Map<Integer, Object> prices = new HashMap<>();
            prices.put(1, floor);
            prices.put(2, maxEcpm);
            super.reportBid(prices, false);
            if (wrappedAd != null) wrappedAd.biddingSuccess(prices);
        }
        if (wrappedAd != null && wrappedAd.show()) {
            // A successful show sets errorCode to 10067 and skips the failure dispatch below.
            errorCode = 10067;
            return true;
        }
        // A failed show builds an ERROR status with code 1004, runs the same dispatch as
        // onStatusChanged, and returns false.
        Status status = Status.ERROR.apply(1004, "");
        if (status == Status.EXPOSED) {
            bindContainer(SdkUtils.findContentParent());
        }
        // auto return if handle the status internal.
        if (handleStatus(status)) return false;
        super.onStatus(status);
        if (statusListener != null) statusListener.onStatusChanged(status);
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

    @Override
    public void destroy() {
        super.destroy();
        if (wrappedAd != null) {
            wrappedAd.destroy();
            wrappedAd = null;
        }
        statusListener = null;
    }
}
