/*
 * Loads interstitial ads for one placement, either straight from a decrypted token or from a
 * fetched strategy list. load tries the token path first and otherwise falls back to the parent's
 * load. onLoaded splits the strategy entries: those with load type 0 run as one batch and the rest
 * run as a waterfall. Loaded candidates meet in adMap, where selectBestAd weighs the newest ad
 * against one stored ad, caches or reports the loser, and wraps the winner for display.
 */
package com.syvaren.sdk;

import logging.AdLogger;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvaren.sdk.cache.CacheHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InterstitialLoader2 extends AdLoader2 {

    /**
     * Candidates already loaded, keyed by their report session; selectBestAd reads at most one
     * entry, in HashMap iteration order, and then empties the map.
     */
    public final Map<ReportSession, InterstitialAd> adMap = new HashMap<>();

    public InterstitialLoader2(JSONObject adJson, OnLoadListener<InterstitialAd> loadListener) {
        super(adJson, loadListener, "6");
    }

    /**
     * 选择最佳广告并完成缓存
     *
     * @param adInfo 当前的广告信息
     * @param ad     当前广告
     * @return 最终需要显示的广告实例
     */
    public InterstitialAd selectBestAd(ReportSession adInfo, InterstitialAd ad) {
        InterstitialAdWrapper interstitialAd;
        try {
            // Only the first stored entry is compared because of the break below. A higher
            // priority number wins and a tie keeps the current ad. Example: a stored ad with
            // priority 3 against a current ad with priority 5 keeps the current ad and caches the
            // stored one for its cacheSeconds, so 30 s becomes 30000 ms.
            for (ReportSession otherAdInfo : adMap.keySet()) {
                InterstitialAd otherAd = adMap.get(otherAdInfo);
                int otherPriority = otherAdInfo.getPriority();
                int priority = adInfo.getPriority();
                if (otherPriority <= priority) { // 其他广告的优先级 <= 当前广告的优先级
                    // A losing bidding ad is not cached; the winning priority and both platform
                    // types are reported for it instead.
                    if (otherAdInfo.isBidding()) { // 其他广告是 RTB 竞价
                        BiddingHelper.reportBiddingResults(otherAd, priority, otherAdInfo.getPlatformType(), adInfo.getPlatformType());
                    } else { // 其他广告是普通广告
                        CacheHelper.InstanceHolder.INSTANCE.add(otherAdInfo.getCacheKey(), otherAd, otherAdInfo.getCacheSeconds() * 1_000L);
                    }
                } else { // 其他广告的优先级大
                    if (adInfo.isBidding()) { // 当前广告是 RTB 竞价
                        BiddingHelper.reportBiddingResults(ad, otherPriority, adInfo.getPlatformType(), otherAdInfo.getPlatformType());
                    } else { // 当前广告是普通广告
                        CacheHelper.InstanceHolder.INSTANCE.add(adInfo.getCacheKey(), ad, adInfo.getCacheSeconds() * 1_000L);
                    }
                    // The stored ad wins, and the current session takes over all of its fields, so
                    // whoever holds adInfo now sees the winner's slot, cache key, load type, cache
                    // time and priority.
                    ad = otherAd;
                    adInfo.extra = otherAdInfo.extra;
                    adInfo.setPayload(otherAdInfo.payload);
                    adInfo.slot = otherAdInfo.getSlot();
                    adInfo.cacheKey = otherAdInfo.getCacheKey();
                    adInfo.loadType = otherAdInfo.getLoadType();
                    adInfo.cacheSeconds = otherAdInfo.getCacheSeconds();
                    adInfo.priority = otherPriority;
                }
                // 只比较第一个已缓存的广告
                break;
            }
            adMap.clear();
        } catch (Throwable ignore) {
        }

        // A winner that is already a wrapper is returned as it is; anything else is wrapped with
        // the session that now describes it.
        if (ad instanceof InterstitialAdWrapper) {
            interstitialAd = (InterstitialAdWrapper) ad;
        } else {
            interstitialAd = new InterstitialAdWrapper(adInfo, ad);
        }

        // The load listener also gets the wrapper's status changes, but only when it implements
        // OnStatusChangedListener.
        if (listener instanceof OnStatusChangedListener) {
            interstitialAd.statusListener = (OnStatusChangedListener) listener;
        }
        return interstitialAd;
    }

    public final void loadLayered(List<ReportSession> adInfos) {
        // The layered entries load together as one batch under the placement's price limit, and a
        // fresh BiddingHelper handles bidding.
        BatchLoader batchLoader = new BatchLoader<>(adInfos, getPriceLimit());
        InterstitialAdLoader layeredLoadCallback = new InterstitialAdLoader(this);
        InterstitialLoadCallback interstitialLoadCallback = new InterstitialLoadCallback(this, null);
        AdLogger.log("0-层加载==> size: " + adInfos.size());
        batchLoader.load(new BiddingHelper(), layeredLoadCallback, interstitialLoadCallback);
    }

    @Override
    public void load() {
        try {
            // On the token path the token is decrypted with a key built from the placement id, and
            // its "p" field looks up the bidding session stored for this placement.
            if (!TextUtils.isEmpty(token)) {
                JSONObject jsonObject = new JSONObject(SdkUtils.decryptAes(token, "Pij_" + posId));
                ReportSession adInfo = (ReportSession) BiddingManager.Holder.INSTANCE.get("B_INFO_" + posId + "_" + jsonObject.optString("p"));
                int type = jsonObject.optInt("t");
                String adToken = jsonObject.optString("adToken");

                JSONObject params = AdLoaderBase.buildParams(adInfo);
                InterstitialLoadCallback2 configLoadCallback = new InterstitialLoadCallback2(this, listener);
                AdLoaderBase.LoadListener listenerHolder = new AdLoaderBase.LoadListener<>(adInfo, configLoadCallback);

                // Type 1 loads directly on the session's platform with the inner ad token, and
                // type 9 first requests a strategy for that token. Any other type, an empty token
                // or any exception falls through to super.load.
                if (type == 1) {
                    AdFactory factory = getFactory(adInfo.getPlatformType());
                    initFactory(factory.getActivity(), adInfo);
                    params.put("token", adToken);
                    factory.loadInterstitialAd(params, listenerHolder);
                    return;
                } else if (type == 9) {
                    requestStrategy(adToken, new TokenLoadCallback(this, listenerHolder, params));
                    return;
                }
            }
        } catch (Exception ignore) {
        }
        super.load();
    }

    @Override
    public void onLoaded(@NonNull Object result) {
        List<ReportSession> adInfos = (List<ReportSession>) result;
        super.applyStrategy(adInfos);
        try {
            List<ReportSession> layeredInfos = new ArrayList<>();
            // Entries with load type 0 move out of the list into the layered batch, so the
            // waterfall below sees only the rest. This changes the list that was passed in.
            for (Iterator<ReportSession> iterator = adInfos.iterator(); iterator.hasNext(); ) {
                ReportSession adInfo = iterator.next();
                if (adInfo.getLoadType() == 0) {
                    layeredInfos.add(adInfo);
                    iterator.remove();
                }
            }

            if (!layeredInfos.isEmpty()) {
                loadLayered(layeredInfos);
            }
        } catch (Exception ignore) {
        }

        WaterfallLoader waterfallLoader = new WaterfallLoader<>(adInfos, getPriceLimit());
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(this);
        InterstitialLoadCallback2 interstitialLoadCallback2 = new InterstitialLoadCallback2(this, listener);

        // A discount rate of 0 loads the remaining entries strictly one after another; any other
        // rate uses the prioritized mix of serial and parallel loading with bidding.
        if (getDiscountRate() == 0) { // 串行
            AdLogger.log("串行加载==> size: " + adInfos.size());
            waterfallLoader.load(interstitialAdLoader, interstitialLoadCallback2);
        } else { // 串并行综合
            AdLogger.log("串并行混合加载==> size: " + adInfos.size());
            waterfallLoader.loadPrioritized(new BiddingHelper(), interstitialAdLoader, interstitialLoadCallback2);
        }
    }
}
