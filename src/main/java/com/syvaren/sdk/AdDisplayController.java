package com.syvaren.sdk;

import android.view.ViewGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the strategy layer's ad wrappers: keeps the ad's session, sends its show report (once)
 * and its click reports through a TouchTracker on the ad's container, and remembers whether the
 * bid was settled. showFlag 1 means the ad reports its own exposure status.
 */
public abstract class AdDisplayController {
    public final ReportSession adData;
    public final int showFlag;
    public final TouchTracker eventListener;
    public ViewGroup container;
    public boolean biddingDone;
    public boolean exposed;
    public int errorCode;

    public AdDisplayController(ReportSession adData, int showFlag) {
        this.adData = adData;
        this.showFlag = showFlag;
        this.eventListener = new TouchTracker(adData);
    }

    /**
     * Tracks touches on the container and, if the ad has not reported its exposure by then, counts
     * it as exposed once the container is laid out.
     */
    public void bindContainer(ViewGroup container) {
        if (container == null) {
            return;
        }
        this.container = container;
        eventListener.attach(container);
        container.post(new ExposureTask(this));
    }

    /**
     * Sends the show and click reports. Returns true for a status that is consumed here: an
     * exposure already reported.
     */
    public boolean handleStatus(Status status) {
        if (status == Status.EXPOSED) {
            if (exposed) {
                return true;
            }
            exposed = true;
            eventListener.reportLayout(toReportJson());
        } else if (status == Status.CLICKED) {
            eventListener.reportTouch(toReportJson());
            if (adData != null) {
                BiddingManager.Holder.INSTANCE.putLong("CT_" + adData.id, System.currentTimeMillis()).apply();
            }
        }
        return false;
    }

    public void onStatus(Status status) {
    }

    public boolean checkExposureLimit(boolean visibleOnly) {
        return !exposed && container != null && (!visibleOnly || container.isShown());
    }

    public void reportBid(Map<Integer, Object> params, boolean lost) {
        biddingDone = true;
    }

    /**
     * The share of the price kept back, 0 to 1; a ratio above 1 is a percentage.
     */
    public double getPriceRatio() {
        double ratio = adData != null ? adData.priceRatio : 0;
        return ratio > 1 ? ratio / 100.0 : Math.max(0, ratio);
    }

    public JSONObject toReportJson() {
        JSONObject json = new JSONObject();
        try {
            if (adData != null) {
                json.put("pt", adData.getPlatform());
                json.put("up", adData.getUpstreamPosId());
                json.put("pr", adData.getPrice());
            }
        } catch (Exception ignored) {
        }
        return json;
    }

    public void destroy() {
        container = null;
    }
}
