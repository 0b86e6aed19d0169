/*
 * Loads an ad slot's strategy. load checks posId, creates a StrategyRequest on first use with this
 * loader as its listener, starts an optional timer from the config's reqTimeout and sends the
 * request. applyStrategy and onLoadFailed both cancel the timer, and a timeout arrives as
 * onLoadFailed with code 1002. A failure reaches the caller's listener at most once, because the
 * listener is cleared after use.
 */
package com.syvaren.sdk;

import logging.AdLogger;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONObject;

public abstract class AdLoader2<T> extends AdFactoryRegistry implements TimeoutHandler.TimeoutListener, OnLoadListener<List<ReportSession>> {

    /**
     * Created on the first load and reused by later loads. Both getters return 0 while it is null.
     */
    public StrategyRequest requester;

    // 监听是否超时
    public TimeoutHandler timeoutHandler;

    public final JSONObject config;

    public final String appKey;

    public final String token;
    public final String posId;


    public OnLoadListener<T> listener;

    public AdLoader2(JSONObject config, OnLoadListener<T> listener, String appKey) {
        this.config = config;
        this.listener = listener;
        this.appKey = appKey;

        // A missing posId leaves this field empty, and load rejects that with code 1005.
        this.token = config.optString("token");
        this.posId = config.optString("posId");
    }


    /**
     * 处理策略返回的广告列表
     */
    public void applyStrategy(@NonNull List<ReportSession> list) {
        AdLogger.debug("策略返回==> size: " + list.size());
        if (timeoutHandler != null) timeoutHandler.cancel();
        for (ReportSession eachAd : list) {
            int value = 0;
            if (requester != null) {
                value = requester.fillRatio;
            }
            // A positive strategy ratio can raise a session's own ratio but never lower it. A
            // strategy ratio of 60 over a session ratio of 40 gives 60, while 30 over 40 keeps 40.
            if (value > 0) {
                eachAd.fillRatio = Math.max(value, eachAd.getFillRatio());
            }
            // 存储：广告位信息
            eachAd.slotConfig = config;
        }
    }

    public int getDiscountRate() {
        return requester != null ? requester.minRequestSpan : 0;
    }

    /**
     * 加载广告
     */
    public void load() {
        if (TextUtils.isEmpty(posId)) {
            onLoadFailed(1005, "加载错误: 无效的广告位");
            return;
        }
        AdLogger.info("开始加载：" + posId);
        if (requester == null) {
            requester = new StrategyRequest(appKey, posId, this);
        }

        // 可以通过配置超时策略计时
        int loadMillis = config.optInt("reqTimeout", 0);
        // Cancelling first stops a timer left from an earlier load from firing during this one.
        // When reqTimeout is 0 or absent, no new timer is set.
        if (timeoutHandler != null) timeoutHandler.cancel();
        if (loadMillis > 0) {
            timeoutHandler = new TimeoutHandler();
            timeoutHandler.removeMessages(65536);
            timeoutHandler.sendEmptyMessageDelayed(65536, loadMillis);
            timeoutHandler.listener = this;
        }
        // 向服务器发起策略请求
        requester.requestStrategy();
    }


    @Override
    public void onLoadFailed(int code, String message) {
        AdLogger.debug("策略失败==> code: " + code + ", message: " + message);
        if (timeoutHandler != null) timeoutHandler.cancel();
        if (listener != null) {
            listener.onLoadFailed(code, message);
            // Clearing the listener keeps a later timeout or failure from reaching the caller a
            // second time.
            listener = null;
        }
    }

    @Override
    public void onTimeout() {
        onLoadFailed(1002, "加载超时！");
    }

    public int getPriceLimit() {
        return requester != null ? requester.timeoutMillis : 0;
    }

    /**
     * 请求兜底广告
     */
    public void requestStrategy(String token, ListLoadListener listener) {
        new FallbackAd();
        // Sends the token argument, not the config's token, as a query parameter on a GET to the
        // URL that HttpClient's holder returns for 9. JsonResponseHandler passes the parsed result
        // or the error to the given listener.
        Url url = Url.builder(HttpClient.Holder.INSTANCE.getUrl(9, "") + "?token=" + token).build();
        HttpMethod method = HttpMethod.GET;
        AdRequest2.Builder requestBuilder = new AdRequest2.Builder(url, method, null);
        JsonResponseHandler loadedListener = new JsonResponseHandler(this, listener);
        RequestDispatcher.getInstance().submit(new AdRequest2(requestBuilder, null), loadedListener);

    }
}
