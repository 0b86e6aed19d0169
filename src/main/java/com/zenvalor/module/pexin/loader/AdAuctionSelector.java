/*
 * Picks one winner among ads loaded in parallel and routes the result of each dispatch.
 * dispatchAds sorts the AD list into deliveryType 2 and 5 groups, passes itself to each
 * ParallelLoader it starts, and stores the caller's callback so onSuccess can forward one result.
 * pickKey ranks ads by bidding eCPM, falls back to price times 100, and falls back again to the
 * lowest priority when every score is 0. It then reports each losing ad through cacheAd and, for
 * IBidding values, through biddingFailed.
 */
package com.zenvalor.module.pexin.loader;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.zenvalor.module.pexin.bean.AD;
import com.syvaren.sdk.IBidding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import app.ad.callback.AdExecuteCallback;
import app.ad.callback.AdKeyResolver;
import app.ad.callback.AdResultListener;

import ads.core.AdRequestThrottle;

/**
 * 竞价广告决策器。它会默认选择 ECPM 最高的广告作为最终竞价胜出者。
 */
public class AdAuctionSelector<T> implements AdKeyResolver<AD, T>, AdResultListener<AD, T> {

    /**
     * Set by dispatchAds and cleared by the first onSuccess or onFailed, so at most one result per
     * dispatch reaches addPendingAd.
     */
    public AdExecuteCallback<T> callback;
    /**
     * Passed unchanged to every ParallelLoader this selector starts.
     */
    public long timeoutMs;

    public AdAuctionSelector(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public AD pickKey(ConcurrentMap<AD, T> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        // maxECPM starts at 0 and the test is <=, so equal scores go to the key iterated later;
        // two ads both at 150 end with whichever the map yields last.
        double maxECPM = 0;
        AD first = null, maxECPMKey = null;
        for (AD key : map.keySet()) {
            T value = map.get(key);
            double ecpm = 0;
            if (value instanceof IBidding) {
                ecpm = ((IBidding) value).getECPM();
            }
            if (ecpm <= 0) { // 没有 ECPM 时使用 price 进行比较
                // A price of 1.5 becomes 150 and competes at that value against bidding eCPM
                // values.
                ecpm = key.price * 100;
            }
            if (maxECPM <= ecpm) {
                maxECPM = ecpm;
                maxECPMKey = key;
            }
            // 同时记录 priority 值最小的广告，在没有任何价格时使用
            if (first == null || first.priority > key.priority) {
                first = key;
            }

        }

        // maxECPM stays 0 only when every ad scored 0, for example no IBidding value and a price
        // of 0; the lowest-priority key tracked above is then returned instead.
        AD ad = maxECPM != 0 ? maxECPMKey : first;
        // 通知落选的广告竞价失败
        for (AD key : map.keySet()) {
            // Identity comparison, so every key except the winner is cached and notified; a
            // failure on one loser is printed and the loop moves on to the next.
            if (ad != key) {
                try {
                    T t = map.get(key);
                    AdExecuteCallback.cacheAd(key, t);
                    if (t instanceof IBidding) {
                        final Map<Integer, Object> biddingParamsMap = new ArrayMap<>();
                        // The map carries the winning score, a constant 1, and the winner's
                        // platform code and name from the lookups below.
                        biddingParamsMap.put(1, maxECPM);
                        biddingParamsMap.put(3, 1);
                        biddingParamsMap.put(4, getPlatformCode(ad.platformType));
                        biddingParamsMap.put(5, getPlatformName(ad.platformType));
                        ((IBidding) t).biddingFailed(biddingParamsMap);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return ad;
    }

    @Override
    public Integer priorityOf(AD key) {
        // A null key ranks as priority 0.
        return key == null ? 0 : key.priority;
    }

    public void dispatchAds(List<AD> list, AdExecuteCallback<T> cb) {
        if (list == null || (list.isEmpty() && cb != null)) {
            cb.onFailed(1001, "无广告返回，请稍后再试！");
            return;
        }
        final List<AD> clientBidAd = new ArrayList<>();
        final List<AD> cdnAd = new ArrayList<>();
        for (AD adInfo : list) {
            // An ad is kept when its platformType is 1, its adType is not a fusing type, or the
            // throttle still allows its slotCode; kept ads whose deliveryType is neither 2 nor 5
            // are dropped.
            if (adInfo.platformType == 1 || !ADConfigLoader.getInstance().isFusingType(adInfo.adType) || AdRequestThrottle.getInstance().canRequest(adInfo.slotCode)) {
                if (adInfo.deliveryType == 2) {
                    clientBidAd.add(adInfo);
                } else if (adInfo.deliveryType == 5) {
                    cdnAd.add(adInfo);
                }
            }
        }
        // Stored before any loader starts, so results routed back to onSuccess find it set.
        this.callback = cb;

        // 两类广告都有时，deliveryType 为 5 的结果回到本对象，deliveryType 为 2 的结果直接回到 cb
        if (clientBidAd.size() > 0) {
            if (cdnAd.size() > 0) {
                new ParallelLoader<AD, T>(cdnAd, timeoutMs).start(this, cb, this);
            }
            new ParallelLoader<AD, T>(clientBidAd, timeoutMs).start(this, cb, cb);
        } else {
            // With no deliveryType 2 ads, the deliveryType 5 group reports straight to cb.
            new ParallelLoader<AD, T>(cdnAd, timeoutMs).start(this, cb, cb);
        }
    }

    @Override
    public void onSuccess(@NonNull AD called, @NonNull T data) {
        callback.addPendingAd(called, data);
        callback = null;
    }

    @Override
    public void onFailed(int code, String msg) {
        callback = null;
    }

    /**
     * Maps a platformType to the display name sent in biddingFailed; unknown types give an empty
     * string.
     */
    public final String getPlatformName(int plater) {
        switch (plater) {
            case 1: return "Π金引擎";
            case 2: return "广点通";
            case 3: return "快手联盟";
            case 4: return "百青藤";
            case 5: return "穿山甲";
            case 6: return "鲸鸿动能";
            case 7: return "vivo广告联盟";
            case 8: return "OPPO广告联盟";
            case 9: return "小米移动广告联盟";
            default:  return "";
        }
    }
    /**
     * Maps a platformType to the code string sent in biddingFailed; unlisted types, including 6 to
     * 9, give "0".
     */
    public final String getPlatformCode(int plater) {
        switch (plater) {
            case 1: return "10";
            case 2: return "1";
            case 3: return "4";
            case 4: return "2";
            case 5: return "3";
            case 10: return "5";
            default:  return "0";
        }
    }
}
