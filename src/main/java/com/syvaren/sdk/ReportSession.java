package com.syvaren.sdk;

import org.json.JSONObject;

/**
 * One upstream slot of a strategy: the network, its slot and price, how it loads, caches and is
 * limited, and what its reports carry. StrategyRequest fills one per item of the ad server's
 * answer; the keys the layer itself leaves blank read their defaults from remoteConfig. The int
 * settings at -1 are read on first use.
 */
public class ReportSession {
    // ids
    public String id = "";
    public String posId = "";
    public String upstreamPosId = "";
    public String appId = "";
    public String appCode = "";
    public String requestId = "";
    public String adId = "";
    public int platform;
    public int sourceType;
    public int adStyle = 2;
    public int initOption;

    // bidding and price
    public int bidType = -1;
    public int price;
    public int bidPrice;
    public int bidInfo;
    public int ecpm;
    public int presetPrice;
    public int settlePrice;
    public int Y;
    public double priceRatio;

    // cache and order
    public int priority;
    public int layer = 1;
    public int loadType = 1;
    public String cacheKey = "";
    public int cacheTime;
    public int cacheSeconds;
    public int expireSeconds;

    // limits
    public int dayRequestLimit = -1;
    public int hourRequestLimit = -1;
    public int dayShowLimit = -1;
    public int hourShowLimit = -1;
    public int requestInterval = -1;
    public int showInterval = -1;
    public int errorLimitTime = -1;

    // load parameters
    public JSONObject remoteConfig = new JSONObject();
    public JSONObject extraConfig;
    public JSONObject config = new JSONObject();
    public JSONObject params = new JSONObject();
    public JSONObject slotConfig;
    public int timeout;
    public int adNum = 1;
    public int adCount;
    public int requiredCount;
    public int loadedCount;
    public int downloadPolicy;
    public int exposureApprovalTime;
    public int interType;
    public int interactionType;
    public boolean autoMuted = true;
    public int autoPlayPolicy = -1;
    public int viewWidth = -1;
    public int viewHeight = -1;
    public int actionType = -1;
    public String adTypeCode = "";
    public int filterType = -1;
    public int shakeThreshold;
    public int fillRatio;

    // the creative's data, taken over with the price when a pooled ad wins
    public JSONObject extras;
    public JSONObject extra;
    public JSONObject payload;
    public JSONObject data;
    public JSONObject slot;

    // reports
    public String page = "";
    public String name = "";
    public String sessionId = "";
    public String placement = "";
    public String channel = "";
    public String abGroup = "";
    public String reportKey = "";
    public int count;
    public EventReporter2 eventReporter;

    public String getId() { return id; }
    public String getPosId() { return posId; }
    public String getPid() { return posId; }
    public String getUpstreamPosId() { return upstreamPosId; }
    public String getAppId() { return appId; }
    public String getAppCode() { return appCode; }
    public String getAdId() { return adId; }
    public int getPlatform() { return platform; }
    public int getPlatformType() { return platform; }
    public int getAdType() { return platform; }
    public int getAdStyle() { return adStyle; }
    public int getInitOption() { return initOption; }
    public int getSourceType() { return sourceType; }
    public void setSourceType(int sourceType) { this.sourceType = sourceType; }
    public int getFactoryType() { return sourceType; }

    public int getBidType() { return bidType; }
    /** Bid type 0: the network bids in the app; 1: the ad server bids. */
    public boolean isBidding() { return bidType == 0 || bidType == 1; }
    public boolean isSdkBidding() { return bidType == 0; }
    /** The loaded ad's own price when it gave one, else the strategy's. */
    public int getPrice() { return ecpm > 0 ? ecpm : price; }
    public int getBidPrice() { return bidPrice > 0 ? bidPrice : getPrice(); }
    public int getBidInfo() { return bidInfo; }

    public int getPriority() { return priority; }
    public int getLayer() { return layer; }
    public int getLoadType() { return loadType; }
    public String getCacheKey() { return cacheKey; }
    public int getCacheTime() { return cacheTime; }
    public int getCacheSeconds() { return cacheSeconds; }
    public int getExpireSeconds() { return expireSeconds; }

    public int getTimeout() { return timeout; }
    public int getAdNum() { return adNum; }
    public int getAdCount() { return adCount; }
    public int getRequiredCount() { return requiredCount; }
    public int getLoadedCount() { return loadedCount; }
    public int getDownloadPolicy() { return downloadPolicy; }
    public int getExposureApprovalTime() { return exposureApprovalTime; }
    public int getInterType() { return interType; }
    public int getInteractionType() { return interactionType; }
    public int getFillRatio() { return fillRatio; }
    public JSONObject getSlot() { return slot; }

    public void setPayload(JSONObject payload) { this.payload = payload; }
    public void setData(JSONObject data) { this.data = data; }
    public void setEventReporter(EventReporter2 eventReporter) { this.eventReporter = eventReporter; }
    public String getReportKey() { return reportKey; }
    public String getPlacement() { return placement; }
    public String getChannel() { return channel; }
    public String getAbGroup() { return abGroup; }
    public String getAbTest() { return abGroup; }
    public int getCount() { return count; }
}
