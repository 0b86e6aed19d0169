/*
 * Fetches the ad placement strategy for an ad code and turns it into AD lists for a LoadCallback.
 * StrategyRequest.load first replays a strategy saved in preferences, if it parses with code 200
 * and slot mappings. It then sends a GET with JSON parameters through EasyHttp on the IO
 * scheduler, with the request as its own HTTP callback. A successful response overwrites the saved
 * copy and, while the callback is still set, triggers onStrategy followed by onLoaded or
 * notifyFailed. The callback is cleared after a cached replay, so only one of the two sources
 * delivers the list.
 */
package com.zenvalor.module.pexin.loader;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.model.ThreadSchedulers;
import com.zenvalor.module.pexin.bean.AD;
import com.zenvalor.module.pexin.bean.AdStrategy;
import com.syvaren.sdk.client.ConfigHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import com.zenvalor.lib.http.model.HttpListenerAdapter;

import callback.HttpCallback;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

import util.PrefsManager;

import app.ad.stats.ApiConstants;

import app.ad.callback.AdLoadListener;

import logging.AdLogger;

import base.common.core.config.AppConfig;

import app.user.UserSession;

import app.config.AppBuildInfo;

/**
 * 广告策略器，用于请求广告策略
 *
 */
public class StrategyLoader {


    /**
     * Serves as both server and API description for EasyHttp, with the host resolved through
     * AppConfig.getHost and the path from getApi.
     */
    public static class StrategyApi implements IRequestServer, IRequestApi {
        @NonNull
        @Override
        public String getHost() {
            return AppConfig.getHost("https://ad-api.example/");
        }

        @NonNull
        @Override
        public String getApi() {
            return "get/ads/request";// 获取广告位接口
        }

    }

    public static abstract class LoadCallback<T> {
        /**
         * Held weakly so a pending strategy request does not keep the Activity alive; subclasses
         * read it in onLoaded.
         */
        public WeakReference<Activity> activityRef;
        public AdLoadListener<T> listener;
        public String adCode;

        public LoadCallback(Activity activity, AdLoadListener<T> listener) {
            this.activityRef = new WeakReference<>(activity);
            this.listener = listener;
        }

        public abstract void onStrategy(AdStrategy strategy);

        public abstract void onLoaded(@NonNull List<AD> adInfoList);

        /**
         * The listener is cleared after its first failure, so repeated calls still log but notify
         * it at most once.
         */
        public void notifyFailed(int code, String msg) {
            AdLogger.log("onFailed: " + adCode + " -> " + code + ", " + msg);
            if (listener != null) {
                listener.onLoadFailed(code, msg);
                listener = null;
            }
        }

        /**
         * 记录广告位 ID，用于失败日志
         */
        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }
    }

    /**
     * One instance per request; it serves as its own HTTP callback, and its callback is cleared
     * after a cached strategy is delivered.
     */
    public static class StrategyRequest implements HttpCallback<AdStrategy> {
        public final LifecycleOwner owner;
        public final String adCode;
        public LoadCallback<?> callback;
        public final String requestId;

        public StrategyRequest(LifecycleOwner owner, String adCode, String requestId) {
            this.owner = owner;
            this.adCode = adCode;
            this.requestId = requestId;
        }

        /**
         * 加载广告策略，先回调本地缓存的策略，再请求最新策略
         *
         * @param listener 回调
         */
        public <T> void load(LoadCallback<T> listener) {
            this.callback = listener;
            try {
                // The key "AdStrategy_" plus adCode is shared with onSucceed, which writes it, and
                // with the catch below, which removes it.
                String strategyJson = PrefsManager.getInstance().getString("AdStrategy_" + adCode, "");
                if (!TextUtils.isEmpty(strategyJson)) {
                    AdStrategy strategy = new Gson().fromJson(strategyJson, AdStrategy.class);
                    if (strategy != null && strategy.code == 200) {
                        if (strategy.data != null && strategy.data.slotMappings != null) {
                            // Each AD is stamped with this request's id and with the ad code, name
                            // and strategy id, the same way onSucceed does for fresh data.
                            ArrayList<AD> list = new ArrayList<>(strategy.data.slotMappings);
                            for (AD adInfo : list) {
                                adInfo.requestId = requestId;
                                adInfo.adCode = adCode;
                                adInfo.adName = strategy.data.adName;
                                adInfo.strategyId = strategy.data.strategyId;
                            }
                            if (callback != null) {
                                callback.onStrategy(strategy);
                                callback.onLoaded(list);
                                // Clearing the callback here means the later network response only
                                // refreshes the saved copy and delivers nothing, so each request
                                // yields at most one onLoaded.
                                callback = null;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                AdLogger.logf("StrategyLoader#load: %s", Log.getStackTraceString(e));
                // A saved strategy that fails to parse or process is deleted, so the next request
                // does not hit the same error.
                PrefsManager.getInstance().remove("AdStrategy_" + adCode);
            }
            Map<String, Object> params = new HashMap<>();
            params.put("appNo", "50");
            params.put("adCode", adCode);
            params.put("userId", UserSession.getInstance().getUserId() + "");
            params.put("userType", UserSession.getInstance().getUserType() + "");
            // Sent as "1" for a new user and "2" otherwise.
            params.put("freshUser", ADConfigLoader.getInstance().isNewUser() ? "1" : "2");
            params.put("putChannel", UserSession.getInstance().getReasonAgentName());
            params.put("channelName", ADConfigLoader.getInstance().getChannelName());
            params.put("thirdPartyId", UserSession.getInstance().getThirdPartyId());
            params.put("appVersion", AppBuildInfo.getVersionCode() + "");
            params.put("sdkVersion", ConfigHelper.V_CODE + "");
            params.put("platform", "1");
            if (!TextUtils.isEmpty(ApiConstants.bookId)) {
                params.put("bookId", ApiConstants.bookId);
            }
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            // 执行请求
            EasyHttp.get(owner)
                    .api(new StrategyApi())
                    .json(params)
                    .schedulers(ThreadSchedulers.IOThread)
                    .request(new HttpListenerAdapter<>(this));
        }

        @Override
        public void onSucceed(AdStrategy strategy) {
            // onStrategy runs for any response, including null or non-200 ones, before the data is
            // checked.
            if (callback != null) {
                callback.onStrategy(strategy);
            }
            List<AD> adInfoList = new ArrayList<>();
            // Only a code-200 response with a non-null slotMappings list is saved; a null response
            // or any other code leaves the saved copy untouched.
            if (strategy != null && strategy.code == 200 && strategy.data != null && strategy.data.slotMappings != null) {
                adInfoList.addAll(strategy.data.slotMappings);
                PrefsManager.getInstance().putString("AdStrategy_" + adCode, new Gson().toJson(strategy));
            }
            if (callback != null) {
                // A code-200 response with an empty slotMappings list is saved but still reaches
                // notifyFailed(200, msg); a null strategy gives code 0 with the default message.
                if (adInfoList.isEmpty()) {
                    int code = 0;
                    String msg = "策略无数据";
                    if (strategy != null) {
                        code = strategy.code;
                        msg = strategy.msg;
                    }
                    callback.notifyFailed(code, msg);
                } else {
                    for (AD adInfo : adInfoList) {
                        adInfo.requestId = requestId;
                        adInfo.adCode = adCode;
                        adInfo.adName = strategy.data.adName;
                        adInfo.strategyId = strategy.data.strategyId;
                    }
                    callback.onLoaded(adInfoList);
                }
            }
        }

        @Override
        public void onEnd(Call call) {
            // The call is cancelled once the request ends, whatever the outcome.
            call.cancel();
        }

        @Override
        public void onFail(Exception e) {
            if (callback != null) {
                // Request failures report code -1 with the exception's message, which may be null.
                callback.notifyFailed(-1, e.getMessage());
            }
        }
    }

    public static StrategyRequest createRequest(LifecycleOwner owner, String adCode, String requestId) {
        return new StrategyRequest(owner, adCode, requestId);
    }
}
