/*
 * Gates each ad load through checks in a fixed order: daily and hourly request caps, daily and
 * hourly show caps, a minimum request interval, a show interval, and a failure backoff window. All
 * counters, timestamps and backoff values live in the BiddingManager singleton store. Session
 * limits start negative and are filled lazily from the session's config on first use. When every
 * check passes, loadAd records a request event, bumps the counters and hands params from
 * buildParams to the subclass's loadWithFactory. LoadListener carries the factory's result back,
 * updates the backoff and success timestamps, and forwards the result to the callback.
 */
package com.syvaren.sdk;

import logging.AdLogger;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 广告加载基类
 */
public abstract class AdLoaderBase<O> extends AdFactoryRegistry implements Transformer<ReportSession, O> {

    /**
     * 加载广告
     */
    @Override
    public void loadAd(@NonNull Object request, ResultCallback2<ReportSession, O> callback) {
        // A request that is not a ReportSession fails here with ClassCastException before any
        // check runs.
        ReportSession reportSession = (ReportSession) request;
        // Default failure text. The request-cap branch keeps it, later failing checks overwrite
        // it, and a full pass clears it to empty.
        String msg = "加载错误: 触及最大请求上限！";
        if (reportSession != null) {
            // 每天或每小时请求次数限制
            String posId = reportSession.posId;
            String upstreamPosId = reportSession.getUpstreamPosId();
            // A negative value means not yet resolved, so the first call caches the config value
            // (default 0) on the session for later calls. A cap of 0 is never enforced, because
            // the test below needs a limit above 0.
            if (reportSession.dayRequestLimit < 0) {
                reportSession.dayRequestLimit = reportSession.remoteConfig.optInt("", 0);
            }
            int dayRequestLimit = reportSession.dayRequestLimit;
            if (reportSession.hourRequestLimit < 0) {
                reportSession.hourRequestLimit = reportSession.remoteConfig.optInt("", 0);
            }
            int hourRequestLimit = reportSession.hourRequestLimit;
            boolean requestAllowed;
            // Without both ids there is no key to count under, so the cap is skipped and the
            // request allowed.
            if (!TextUtils.isEmpty(posId) && !TextUtils.isEmpty(upstreamPosId)) {
                Calendar calendar = Calendar.getInstance();
                // DAY_OF_WEEK runs 1 (Sunday) to 7 and HOUR_OF_DAY runs 0 to 23. Day counts are
                // therefore kept per weekday, and hour counts per weekday plus hour.
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                String dayKey = StringHelper.newBuilderFive("", posId, "_", upstreamPosId, "_").append(dayOfWeek).toString();
                String hourKey = StringHelper.newBuilderFive("", posId, "_", upstreamPosId, "_").append(dayOfWeek).append("_").append(hourOfDay).toString();
                BiddingManager configHolder = BiddingManager.Holder.INSTANCE;
                int dayCount = configHolder.getInt(dayKey, 0);
                int hourCount = configHolder.getInt(hourKey, 0);
                // Example: with dayRequestLimit 5 and a stored dayCount of 5 the request is
                // blocked, and at dayCount 4 it passes. With hourRequestLimit 0 the hourly clause
                // is always false.
                requestAllowed = !(dayRequestLimit > 0 && dayCount >= dayRequestLimit
                        || hourRequestLimit > 0 && hourCount >= hourRequestLimit);
            } else {
                requestAllowed = true;
            }
            if (!requestAllowed) {
                // Failure is reported with code 1003, and msg keeps its initial request-cap text.
                new EventReporter2(reportSession).reportError(reportSession.posId, 1003, "加载错误: 触及最大请求上限！");
            } else {
                // 每天或每小时展示次数限制
                posId = reportSession.posId;
                upstreamPosId = reportSession.getUpstreamPosId();
                if (reportSession.dayShowLimit < 0) {
                    reportSession.dayShowLimit = reportSession.remoteConfig.optInt("", 0);
                }
                int dayShowLimit = reportSession.dayShowLimit;
                if (reportSession.hourShowLimit < 0) {
                    reportSession.hourShowLimit = reportSession.remoteConfig.optInt("", 0);
                }
                int hourShowLimit = reportSession.hourShowLimit;
                boolean showAllowed;
                if (!TextUtils.isEmpty(posId) && !TextUtils.isEmpty(upstreamPosId)) {
                    Calendar calendar = Calendar.getInstance();
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                    int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                    String dayKey = StringHelper.newBuilderFive("", posId, "_", upstreamPosId, "_").append(dayOfWeek).toString();
                    String hourKey = StringHelper.newBuilderFive("", posId, "_", upstreamPosId, "_").append(dayOfWeek).append("_").append(hourOfDay).toString();
                    BiddingManager configHolder = BiddingManager.Holder.INSTANCE;
                    int dayCount = configHolder.getInt(dayKey, 0);
                    int hourCount = configHolder.getInt(hourKey, 0);
                    showAllowed = !(dayShowLimit > 0 && dayCount >= dayShowLimit
                            || hourShowLimit > 0 && hourCount >= hourShowLimit);
                } else {
                    showAllowed = true;
                }
                if (!showAllowed) {
                    new EventReporter2(reportSession).reportError(reportSession.posId, 1003, "加载错误: 触及最大展示上限！");
                    msg = "加载错误: 请求过于频繁，请稍后再试！";
                } else {
                    // 请求频率限制
                    posId = reportSession.posId;
                    upstreamPosId = reportSession.getUpstreamPosId();
                    if (reportSession.requestInterval < 0) {
                        reportSession.requestInterval = reportSession.remoteConfig.optInt("", 0);
                    }
                    // Seconds are converted to milliseconds, e.g. 30 becomes 30000. With no stored
                    // timestamp (0) the elapsed time is the full epoch time, so the check passes,
                    // and an interval of 0 never blocks.
                    long requestInterval = reportSession.requestInterval * 1000L;
                    boolean requestTooFrequent = !TextUtils.isEmpty(posId) && !TextUtils.isEmpty(upstreamPosId)
                            && System.currentTimeMillis() - BiddingManager.Holder.INSTANCE.getLong(
                            StringHelper.concatFour("", posId, "_", upstreamPosId), 0L) < requestInterval;
                    if (requestTooFrequent) {
                        new EventReporter2(reportSession).reportError(reportSession.posId, 10031, "加载错误: 请求过于频繁，请稍后再试！");
                        msg = "加载错误: 请求过于频繁，请稍后再试！";
                    } else {
                        // 展示频率限制
                        posId = reportSession.posId;
                        upstreamPosId = reportSession.getUpstreamPosId();
                        if (reportSession.showInterval < 0) {
                            reportSession.showInterval = reportSession.remoteConfig.optInt("ssl", 0);
                        }
                        long showInterval = reportSession.showInterval * 1000L;
                        boolean showTooFrequent;
                        if (!TextUtils.isEmpty(posId) && !TextUtils.isEmpty(upstreamPosId)) {
                            Calendar calendar = Calendar.getInstance();
                            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                            String hourKey = StringHelper.newBuilderFive("", posId, "_", upstreamPosId, "_").append(dayOfWeek).append("_").append(hourOfDay).toString();
                            String netKey = StringHelper.concatFour("NET_", posId, "_", upstreamPosId);
                            String intervalKey = StringHelper.concatFour("", posId, "_", upstreamPosId);
                            BiddingManager configHolder = BiddingManager.Holder.INSTANCE;
                            // Once 3 or more requests are counted for this hour, the check
                            // compares against the NET_ timestamp. If showInterval is not
                            // positive, it falls back to a stored interval that defaults to 60000
                            // ms.
                            if (configHolder.getInt(hourKey, 0) >= 3) {
                                long lastNetTime = configHolder.getLong(netKey, 0L);
                                long interval = showInterval <= 0L ? configHolder.getLong(intervalKey, 60000L) : showInterval;
                                showTooFrequent = System.currentTimeMillis() - lastNetTime < interval;
                            } else {
                                // Below 3 requests this hour, the last stored timestamp is
                                // compared against showInterval directly.
                                showTooFrequent = System.currentTimeMillis()
                                        - configHolder.getLong(StringHelper.concatFour("", posId, "_", upstreamPosId), 0L) < showInterval;
                            }
                        } else {
                            showTooFrequent = false;
                        }
                        if (showTooFrequent) {
                            new EventReporter2(reportSession).reportError(reportSession.posId, 10032, "加载错误: 展示过于频繁！");
                            msg = "加载错误: 请求过于频繁，请稍后再试！";
                        } else {
                            // 加载失败一定时间范围内，停止请求
                            posId = reportSession.posId;
                            upstreamPosId = reportSession.getUpstreamPosId();
                            // extraConfig's errorLimitTime takes precedence, with the remote
                            // config value as its default. The result is cached in seconds on the
                            // session.
                            if (reportSession.errorLimitTime < 0) {
                                JSONObject extraConfig = reportSession.extraConfig;
                                if (extraConfig != null) {
                                    reportSession.errorLimitTime = extraConfig.optInt("errorLimitTime", reportSession.remoteConfig.optInt("", 0));
                                } else {
                                    reportSession.errorLimitTime = reportSession.remoteConfig.optInt("", 0);
                                }
                            }
                            long errorLimitTime = reportSession.errorLimitTime * 1000L;
                            boolean inErrorWindow;
                            if (!TextUtils.isEmpty(posId) && !TextUtils.isEmpty(upstreamPosId)) {
                                String backoffKey = StringHelper.concatFour("", posId, "_", upstreamPosId);
                                BiddingManager configHolder = BiddingManager.Holder.INSTANCE;
                                long lastErrorTime = configHolder.getLong(StringHelper.concatFour("", posId, "_", upstreamPosId), 0L);
                                // The window applies only after a failure time has been stored.
                                // With no configured limit, it uses the stored float backoff that
                                // reportRequestFailed grows on each counted failure.
                                if (lastErrorTime > 0L) {
                                    long limit = errorLimitTime <= 0L ? (long) configHolder.readFloat(backoffKey) : errorLimitTime;
                                    inErrorWindow = System.currentTimeMillis() - lastErrorTime < limit;
                                } else {
                                    inErrorWindow = false;
                                }
                            } else {
                                inErrorWindow = false;
                            }
                            if (!inErrorWindow) {
                                // 上报请求事件
                                EventReporter2 reporter = new EventReporter2(reportSession);
                                // With a session and stats enabled the request is recorded through
                                // ReportSender; otherwise it goes through reportEvent.
                                if (reporter.session != null && ConfigLoader.isStatsEnabled()) {
                                    ReportSender.Holder.instance.record(reporter.session, "", null);
                                } else {
                                    reporter.reportEvent("", "0");
                                }
                                // 累计每天和每小时的请求次数
                                posId = reportSession.posId;
                                upstreamPosId = reportSession.getUpstreamPosId();
                                if (!TextUtils.isEmpty(posId) && !TextUtils.isEmpty(upstreamPosId)) {
                                    Calendar calendar = Calendar.getInstance();
                                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                                    int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                                    // Example: posId "p1" and upstream "u9" give the day prefix
                                    // "p1_u9_", to which the weekday number is appended.
                                    String dayPrefix = "" + posId + "_" + upstreamPosId + "_";
                                    String hourPrefix = StringHelper.newBuilderFive("", posId, "_", upstreamPosId, "_").append(dayOfWeek).append("_").toString();
                                    String lastRequestKey = StringHelper.concatFour("", posId, "_", upstreamPosId);
                                    BiddingManager configHolder = BiddingManager.Holder.INSTANCE;
                                    // Current counts are read before the chained write, which
                                    // removes the previous day's and previous hour's keys. It then
                                    // stores both counts plus one and the current time for the
                                    // interval checks.
                                    int dayCount = StringHelper.getIntWithSuffix(dayPrefix, dayOfWeek, configHolder, 0);
                                    int hourCount = StringHelper.getIntWithSuffix(hourPrefix, hourOfDay, configHolder, 0);
                                    // 清除前一天与前一小时的计数
                                    configHolder.remove(StringHelper.newBuilder(dayPrefix).append(dayOfWeek != 1 ? dayOfWeek - 1 : 7).toString())
                                            .remove(StringHelper.newBuilder(hourPrefix).append(hourOfDay == 0 ? 23 : hourOfDay - 1).toString())
                                            .putInt(StringHelper.concatInt(dayPrefix, dayOfWeek), dayCount + 1)
                                            .putInt(StringHelper.concatInt(hourPrefix, hourOfDay), hourCount + 1)
                                            .putLong(lastRequestKey, System.currentTimeMillis()).apply();
                                }
                                // An empty msg marks a passed request and sends control to the
                                // load branch below.
                                msg = "";
                            } else {
                                new EventReporter2(reportSession).reportError(reportSession.posId, 10033, "加载错误: 请求过于频繁，请稍后再试！");
                                msg = "加载错误: 请求过于频繁，请稍后再试！";
                            }
                        }
                    }
                }
            }
        } else {
            msg = "";
        }

        if (!TextUtils.isEmpty(msg) && callback != null) {
            callback.onFailed(1003, msg);
        } else {
            // 单独设置竞价广告类型
            if (reportSession.getBidType() == 1) {
                reportSession.setSourceType(9);
            }
            // The factory is looked up by the session's factory type in the inherited registry. If
            // none is registered, the callback gets 1005.
            AdFactory adFactory = this.getFactory(reportSession.getFactoryType());
            if (adFactory != null) {
                JSONObject params = buildParams(reportSession);
                AdLogger.log(String.format("%s加载开始==> 上游广告位: %s", reportSession.getFactoryType(), reportSession.getUpstreamPosId()));
                // 开始加载
                loadWithFactory(adFactory, params, reportSession, callback);
            } else {
                AdLogger.log(String.format("%s%s", reportSession.getFactoryType(), reportSession.getUpstreamPosId()));
                if (callback != null) {
                    callback.onFailed(1005, "加载错误: AdFactory is null");
                }
            }
        }
    }

    /**
     * Implemented by subclasses to start the real load. It is only reached after every check
     * passed, with params already built.
     */
    public abstract void loadWithFactory(@NonNull AdFactory factory, @NonNull JSONObject params, @NonNull ReportSession reportSession, ResultCallback2<ReportSession, O> callback);

    /**
     * 打包参数
     *
     * @param reportSession 广告请求
     */
    public static JSONObject buildParams(ReportSession reportSession) {
        try {
            // When extraConfig exists, every put below writes into that same object, so the
            // session's extraConfig carries the built params afterwards.
            JSONObject params = reportSession.extraConfig;
            if (params == null) {
                params = new JSONObject();
            }
            if (reportSession.getBidType() == 1) {
                reportSession.sourceType = 9;
            }
            int timeout = reportSession.getTimeout();
            // A timeout of zero or less becomes 5000 ms.
            if (timeout <= 0) {
                timeout = 5000;
            }
            params.put("appId", reportSession.getAppId());
            params.put("posId", reportSession.getUpstreamPosId());
            params.put("adNum", reportSession.getAdNum());
            // 设置是否静音
            if (reportSession.remoteConfig.has("")) {
                reportSession.autoMuted = reportSession.remoteConfig.optInt("", 1) == 1;
            } else if (reportSession.extraConfig != null) {
                reportSession.autoMuted = reportSession.extraConfig.optBoolean("autoMuted", true);
            }
            params.put("autoMuted", reportSession.autoMuted);
            // 设置自动播放条件
            if (reportSession.autoPlayPolicy < 0) {
                reportSession.autoPlayPolicy =
                        reportSession.remoteConfig.optInt("",
                                reportSession.extraConfig != null ?
                                        reportSession.extraConfig.optInt("autoPlayPolicy", 1) : 1);
            }
            params.put("autoPlayPolicy", reportSession.autoPlayPolicy);
            int downloadPolicy = reportSession.getDownloadPolicy();
            params.put("downloadPolicy", downloadPolicy);
            // 使用dialog控制下载
            params.put("downloadUseDialog", downloadPolicy != 2);
            params.put("exposureApprovalTime", reportSession.getExposureApprovalTime());
            params.put("reqTimeout", timeout);
            // 模板尺寸
            if (reportSession.viewWidth < 0) {
                reportSession.viewWidth =
                        reportSession.remoteConfig.optInt("",
                                reportSession.extraConfig != null ? reportSession.extraConfig.optInt("viewWidth", 0) : 0);
            }
            params.put("viewWidth", reportSession.viewWidth);
            if (reportSession.viewHeight < 0) {
                reportSession.viewHeight =
                        reportSession.remoteConfig.optInt("",
                                reportSession.extraConfig != null ? reportSession.extraConfig.optInt("viewHeight", 0) : 0);
            }
            params.put("viewHeight", reportSession.viewHeight);
            params.put("bidding", reportSession.isBidding());
            if (reportSession.actionType < 0) {
                reportSession.actionType =
                        reportSession.remoteConfig.optInt("",
                                reportSession.extraConfig != null ? reportSession.extraConfig.optInt("actionType", 0) : 0);
            }
            params.put("actionType", reportSession.actionType);
            params.put("interType", reportSession.getInterType());
            // 填充广告类型
            if (reportSession.getBidType() == 1) {
                if (TextUtils.isEmpty(reportSession.adTypeCode)) {
                    reportSession.adTypeCode = reportSession.remoteConfig.optString("", "0");
                }
                String adType;
                // Codes outside this switch, including the default "0", produce an empty adType.
                switch (reportSession.adTypeCode) {
                    case "1":
                        adType = "9";
                        break;
                    case "2":
                        adType = "10";
                        break;
                    case "3":
                        adType = "11";
                        break;
                    case "6":
                        adType = "14";
                        break;
                    case "5":
                        adType = "13";
                        break;
                    default:
                        adType = "";
                }
                // For bid type 1, posId is replaced by the SDK position id, overwriting the
                // upstream id put earlier.
                params.put("posId", reportSession.posId);
                params.put("", reportSession.getUpstreamPosId());
                params.put("adType", adType);
            }
            // A basePrice already present in params takes precedence over the session's required
            // count.
            int requiredCount = params.optInt("basePrice", reportSession.getRequiredCount());
            // 计算价格
            if (reportSession.priceRatio <= 0.0) {
                reportSession.priceRatio = reportSession.remoteConfig.optInt("", 0);
            }
            // Ratios above 1 are read as percentages with a floor of 1.0: 150 gives 1.5, while 50
            // gives max(1.0, 0.5) = 1.0. Ratios up to 1 are used as they are.
            double priceRatio = reportSession.priceRatio > 1.0 ? Math.max(1.0, reportSession.priceRatio / 100.0) : reportSession.priceRatio;
            int basePrice = (int) (requiredCount * priceRatio);
            // Example: a base of 100 with ratio 0.2 adds 20 and stores 120. With ratio 150 it adds
            // 150 and stores 250.
            params.put("basePrice", requiredCount + basePrice);
            return params;
        } catch (Exception e) {
            // Any exception while building, such as a JSONException from put, yields empty params
            // instead of propagating.
            return new JSONObject();
        }
    }

    /**
     * Adapts a factory's load result for one session. The callback is set to null after each
     * delivery, so later results don't reach it.
     */
    public static class LoadListener<O> implements OnLoadListener<O> {
        public ResultCallback2<ReportSession, O> callback;
        public final ReportSession request;

        public LoadListener(@NonNull ReportSession request, ResultCallback2<ReportSession, O> callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onLoadFailed(int errCode, String errMsg) {
            AdLogger.log(String.format("%s%s, message: %s", request.getFactoryType(), errCode, errMsg));
            if (request != null) {
                // Code 10033 is the code loadAd uses for rejections inside the failure window, and
                // it is not reported again here.
                if (errCode != 10033) {
                    new EventReporter2(request).reportError(request.posId, errCode, errMsg);
                }
                boolean isConfirm;
                // Codes listed here leave the backoff unchanged. Any other code calls
                // reportRequestFailed, which grows the stored backoff and restarts the failure
                // window.
                switch (errCode) {
                    case 1:
                    case 1001:
                    case 1002:
                    case 1003:
                    case 1004:
                    case 1005:
                    case 1007:
                    case 5001:
                    case 10011:
                    case 10012:
                    case 10013:
                    case 10014:
                    case 10041:
                    case 10060:
                    case 10061:
                    case 10062:
                    case 10063:
                    case 10064:
                    case 10065:
                    case 10066:
                    case 10067:
                    case 10068:
                    case 10069:
                    case 10071:
                    case 10072:
                        isConfirm = true;
                        break;
                    default:
                        isConfirm = false;
                }
                if (!isConfirm) {
                    reportRequestFailed();
                }
            }

            if (callback != null) {
                callback.onFailed(errCode, errMsg);
                callback = null;
            }
        }

        @Override
        public void onLoaded(@NonNull O t) {
            try {
                // eCPM comes from the result itself or from the first list element, and only
                // positive values are stored. Errors such as an empty list are swallowed, leaving
                // ecpm unchanged.
                if (t instanceof IBidding) {
                    int ecpm = ((IBidding) t).getECPM();
                    if (ecpm > 0) {
                        request.ecpm = ecpm;
                    }
                }
                if (t instanceof List) {
                    Object first = ((List) t).get(0);
                    if (first instanceof IBidding) {
                        int ecpm = ((IBidding) first).getECPM();
                        if (ecpm > 0) {
                            request.ecpm = ecpm;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            int factoryType = request.getFactoryType();
            int loadedCount = request.getLoadedCount();
            int requiredCount = request.getRequiredCount();
            AdLogger.log(String.format("%s%s%s%s, %s",
                    factoryType, request.getUpstreamPosId(), loadedCount, requiredCount, t));
            // Too few ads counts as failure 10014. That code is in the listed set, so it does not
            // grow the backoff. Bidding sessions additionally report their bidding results with
            // 10.
            if (loadedCount < requiredCount) {
                new EventReporter2(request).reportResult(0, 10014, "");
                onLoadFailed(10014, "无广告返回，请稍后再试！");
                if (request.isBidding()) {
                    BiddingHelper.reportBiddingResults(t, requiredCount, factoryType, 10);
                }
                return;
            }
            reportRequestSuccess();
            if (callback != null) {
                callback.onSuccess(request, t);
                callback = null;
            }
        }

        /**
         * 上报请求成功
         */
        private void reportRequestSuccess() {
            if (request != null) {
                // 上报事件
                new EventReporter2(request).reportResult(1, 0, "");
                String posId = request.posId;
                String upstreamPosId = request.getUpstreamPosId();
                if (!TextUtils.isEmpty(posId) && !TextUtils.isEmpty(upstreamPosId)) {
                    String upstreamPos = StringHelper.concatFour("", posId, "_", upstreamPosId);
                    String allowRequestClick = StringHelper.concatFour("", posId, "_", upstreamPosId);
                    String anthorKey = StringHelper.concatFour("", posId, "_", upstreamPosId);
                    long now = System.currentTimeMillis();
                    BiddingManager configHolder = BiddingManager.Holder.INSTANCE;
                    // Each success decays the stored value by a quarter, e.g. 20000 becomes 15000,
                    // and Math.max keeps it from going negative.
                    float errorPrice = configHolder.getFloat(upstreamPos, 0f);
                    if (errorPrice > 0) {
                        configHolder.putFloat(upstreamPos, Math.max(0, errorPrice * 0.75f));
                    }
                    // Stores the success time and removes the second key in one applied edit.
                    configHolder.putLong(anthorKey, now).remove(allowRequestClick).apply();
                }
            }
        }


        /**
         * 上报请求失败
         */
        private void reportRequestFailed() {
            ReportSession reportSession = request;
            if (reportSession != null) {
                String posId = reportSession.posId;
                String upstreamPosId = reportSession.getUpstreamPosId();
                if (!TextUtils.isEmpty(posId) && !TextUtils.isEmpty(upstreamPosId)) {
                    String anthorKey = StringHelper.concatFour("", posId, "_", upstreamPosId);
                    String fpKey = StringHelper.concatFour("", posId, "_", upstreamPosId);
                    long now = System.currentTimeMillis();
                    BiddingManager configHolder = BiddingManager.Holder.INSTANCE;
                    float errorPrice = configHolder.readFloat(fpKey);
                    // With nothing stored, the backoff starts from 10000, so the first counted
                    // failure stores 12500.
                    if (errorPrice <= 0) {
                        errorPrice = 10000;
                    }
                    // Each further failure multiplies the backoff by 1.25: 12500, 15625, 19531.25
                    // and so on, capped at 3600000. loadAd reads it back as milliseconds.
                    float backoff = Math.min(errorPrice * 1.25F, 3600000);
                    configHolder.putFloat(fpKey, backoff).putLong(anthorKey, now);
                }
            }
        }
    }
}
