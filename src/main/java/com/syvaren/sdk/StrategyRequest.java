/*
 * requestStrategy sends the appKey and posId through the shared RequestDispatcher with this object
 * as the callback, and onSuccess parses the answer into ReportSessions. Each outcome, whether a
 * non-zero ec, an empty ads list, a parse exception or a network failure, ends in a call to the
 * loader's onLoadFailed or onLoaded. fillRatio, minRequestSpan and timeoutMillis are stored on
 * this object once a successful answer is parsed.
 */
package com.syvaren.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the ad server for one slot's strategy (GET strategy.do?t=&lt;ad type&gt;&amp;p=&lt;slot&gt;) and
 * hands the loader (a strategy loader, or BiddingLoader for bid info) its upstream slots, one ReportSession each, or the failure. The answer:
 * {"ec":0, "fillRatio", "minRequestSpan", "timeout", "ads":[{"id", "platform", "upstreamPosId",
 * "appId", "price", "bidType", "layer", "loadType", "priority", "timeout", "cacheTime", "ext"}]}.
 */
public class StrategyRequest extends StringCallback<String> {
    public final String appKey;
    public final String posId;
    public final OnLoadListener<List<ReportSession>> loader;
    public int fillRatio;
    public int minRequestSpan;
    public int timeoutMillis;

    public StrategyRequest(String appKey, String posId, OnLoadListener<List<ReportSession>> loader) {
        this.appKey = appKey;
        this.posId = posId;
        this.loader = loader;
    }

    public void requestStrategy() {
        // The appKey goes out as the t parameter and the slot id as p.
        String query = RequestParams.builder().add("t", appKey).add("p", posId).build().toQueryString(true);
        Url url = Url.builder(HttpClient.Holder.INSTANCE.getUrl(9, query)).build();
        AdRequest2.Builder builder = new AdRequest2.Builder(url, HttpMethod.GET, null);
        RequestDispatcher.getInstance().submit(new AdRequest2(builder, null), this);
    }

    @Override
    public void onSuccess(Result2<String, String> result) {
        try {
            JSONObject json = new JSONObject(result.success);
            // A missing ec reads as -1, so an answer without it is passed on as an error together
            // with its msg.
            int ec = json.optInt("ec", -1);
            if (ec != 0) {
                loader.onLoadFailed(ec, json.optString("msg"));
                return;
            }
            fillRatio = json.optInt("fillRatio");
            minRequestSpan = json.optInt("minRequestSpan");
            timeoutMillis = json.optInt("timeout");
            // One random id serves as both the session id and the request id for every slot in
            // this answer, so all of them carry the same value.
            String sessionId = UUID.randomUUID().toString();
            List<ReportSession> sessions = new ArrayList<>();
            JSONArray ads = json.optJSONArray("ads");
            // A missing ads array runs no iterations, which leads to the 1001 empty result below.
            for (int i = 0; ads != null && i < ads.length(); i++) {
                JSONObject item = ads.getJSONObject(i);
                ReportSession session = new ReportSession();
                session.remoteConfig = item;
                session.posId = posId;
                session.page = posId;
                session.placement = posId;
                session.adTypeCode = appKey;
                session.sessionId = sessionId;
                session.requestId = sessionId;
                session.platform = item.optInt("platform");
                session.sourceType = session.platform;
                session.upstreamPosId = item.optString("upstreamPosId");
                // The slot id falls back to upstreamPosId when the item has no id.
                session.id = item.optString("id", session.upstreamPosId);
                session.appId = item.optString("appId");
                session.appCode = session.appId;
                session.price = item.optInt("price");
                // The defaults are bidType -1, layer 1 and loadType 1; the other numbers default
                // to 0.
                session.bidType = item.optInt("bidType", -1);
                session.layer = item.optInt("layer", 1);
                session.loadType = item.optInt("loadType", 1);
                session.priority = item.optInt("priority");
                session.timeout = item.optInt("timeout");
                session.cacheTime = item.optInt("cacheTime");
                // The cache key joins the slot and the upstream slot, e.g. slot "p1" with upstream
                // "u9" gives "p1_u9".
                session.cacheKey = posId + "_" + session.upstreamPosId;
                session.extraConfig = item.optJSONObject("ext");
                sessions.add(session);
            }
            // An answer that yields no sessions is reported as failure 1001 rather than as an
            // empty success.
            if (sessions.isEmpty()) {
                loader.onLoadFailed(1001, "无广告返回，请稍后再试！");
            } else {
                loader.onLoaded(sessions);
            }
        } catch (Exception e) {
            // Malformed text, a non-object entry in ads, or an exception thrown by the loader's
            // own onLoaded all end here as 1007.
            loader.onLoadFailed(1007, "解析异常：" + e.getMessage());
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Transport failures are reported as 1004 with the exception's message.
        loader.onLoadFailed(1004, "请求失败：" + e.getMessage());
    }
}
