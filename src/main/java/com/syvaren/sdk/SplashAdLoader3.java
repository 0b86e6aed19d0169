/*
 * Loads splash ads for one placement and settles which one is delivered. load first tries a token
 * path that restores a stored creative and loads it directly or through a strategy request,
 * otherwise falling back to the base loader. onLoaded sends layer-0 creatives to a batch load and
 * runs the rest as a waterfall, serial or mixed by discount rate. Each waterfall result passes
 * through mergeAd, which compares it with the first ad held in splashAdCache, keeps the higher
 * price and wraps the winner.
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

/**
 * 开屏广告加载器
 */
public class SplashAdLoader3 extends AdLoader2 {
    /**
     * Earlier-loaded splash ads keyed by creative; mergeAd uses only the first entry and then
     * clears the pool. HashMap order is undefined, so with several entries which one is first is
     * arbitrary.
     */
    public final Map<ReportSession, SplashAd> splashAdCache = new HashMap<>();

    public SplashAdLoader3(JSONObject jsonObject, OnLoadListener<SplashAd> listener) {
        super(jsonObject, listener,"1");
    }

    /**
     * 将新加载的开屏与缓存池中的开屏比价，出价高者胜出，并生成包装类
     * <p>
     * 1. 缓存池中的出价不高于新广告时，使用新广告，缓存池中的广告被缓存或上报竞价结果
     * <br/>
     * 2. 缓存池中的出价更高时，使用缓存池中的广告，并沿用其创意信息
     * <br/>
     * 3. 根据选用的广告实列，生成包装类
     *
     * @param creative 创意实列
     * @param ad       广告实列
     * @return 代理广告实列
     */
    public SplashAd mergeAd(ReportSession creative, SplashAd ad) {
        try {
            // 只取开屏缓存池中的第一个
            Iterator<ReportSession> splashAdCacheIterator = splashAdCache.keySet().iterator();
            if (splashAdCacheIterator.hasNext()) {
                ReportSession creativeL = splashAdCacheIterator.next();
                SplashAd adL = splashAdCache.get(creativeL);
                int priceL = creativeL.getPrice();
                int priceR = creative.getPrice();
                // 开屏广告之间竞价
                if (priceL <= priceR) {
                    if (creativeL.isBidding()) { // 老广告是否在竞价中
                        BiddingHelper.reportBiddingResults(adL, priceR, creativeL.getPlatform(), creative.getPlatform());
                    } else {
                        // 将老广告缓存起来
                        CacheHelper.InstanceHolder.INSTANCE.add(creativeL.getCacheKey(), adL, creativeL.getExpireSeconds() * 1000L);
                    }
                } else {
                    // Here the pooled ad wins, as with pooled 800 against new 600, and the new ad
                    // gets the bidding report or is cached instead.
                    if (creative.isBidding()) { // 新广告是否在竞价中
                        BiddingHelper.reportBiddingResults(ad, priceL, creative.getPlatform(), creativeL.getPlatform());
                    } else {
                        // 将新广告缓存起来
                        CacheHelper.InstanceHolder.INSTANCE.add(creative.getCacheKey(), ad, creative.getExpireSeconds() * 1000L);
                    }
                    // 替换广告
                    ad = adL;
                    // 沿用老广告的创意信息
                    creative.extras = creativeL.extras;
                    // The passed-in session is rewritten with the pooled creative's data, price
                    // included, so the wrapper below is built from the winner's details.
                    creative.setPayload(creativeL.payload);
                    creative.adId = creativeL.getAdId();
                    creative.cacheKey = creativeL.getCacheKey();
                    creative.layer = creativeL.getLayer();
                    creative.expireSeconds = creativeL.getExpireSeconds();
                    creative.price = priceL;
                }
            }
            // 清空开屏缓存池
            splashAdCache.clear();
        } catch (Throwable ignore) {
        }

        SplashAdWrapper2 splashAdWrapper2;
        // An ad that is already wrapped is reused rather than wrapped twice; its status listener
        // is still reassigned from the loader's listener.
        if (ad instanceof SplashAdWrapper2) {
            splashAdWrapper2 = (SplashAdWrapper2) ad;
        } else {
            splashAdWrapper2 = new SplashAdWrapper2(creative, ad);
        }
        OnLoadListener<SplashAd> listener = this.listener;
        if (listener instanceof OnStatusChangedListener) {
            splashAdWrapper2.statusListener = (OnStatusChangedListener) listener;
        }
        return splashAdWrapper2;
    }

    /**
     * 收集创意列表，分出第0层批量加载，其余按串行或串并行混合加载
     */
    @Override
    public void onLoaded(@NonNull Object sources) {
        final List<ReportSession> creatives = (List<ReportSession>) sources;
        applyStrategy(creatives);
        try {
            // 取出第0层的创意
            List<ReportSession> list = new ArrayList<>();
            // Layer-0 creatives are removed in place through the iterator, so the waterfall below
            // gets only the other layers.
            Iterator<ReportSession> it = creatives.iterator();
            while (it.hasNext()) {
                ReportSession creative = it.next();
                if (creative.getLayer() == 0) {
                    list.add(creative);
                    it.remove();
                }
            }
            if (!list.isEmpty()) {
                loadBatch(list);
            }
        } catch (Exception ignore) {
        }

        WaterfallLoader waterfallLoader = new WaterfallLoader<>(creatives, getPriceLimit());
        SplashAdLoader2 adLoader = new SplashAdLoader2(this);
        SplashLoadCallback2 loadCallback = new SplashLoadCallback2(this, listener);
        // A discount rate of 0 selects plain serial loading; any other value uses prioritized
        // loading with a BiddingHelper.
        if (getDiscountRate() == 0) {
            // 串行加载
            AdLogger.log(StringHelper.newBuilder("串行加载==> size: ").append(creatives.size()).toString());
            waterfallLoader.load(adLoader, loadCallback);
        } else {
            // 串并行混合加载
            AdLogger.log(StringHelper.newBuilder("串并行混合加载==> size: ").append(creatives.size()).toString());
            waterfallLoader.loadPrioritized(new BiddingHelper(), adLoader, loadCallback);
        }
    }

    /**
     * 批量加载第0层的开屏广告
     */
    public final void loadBatch(List<ReportSession> creatives) {
        BatchLoader batchLoader = new BatchLoader<>(creatives, getPriceLimit());
        SplashAdLoader2 splashLoader = new SplashAdLoader2(this);
        // Batch results get no load listener, unlike the waterfall callback, which is given the
        // loader's listener.
        SplashLoadCallback loadCallback = new SplashLoadCallback(this, null);
        AdLogger.log(StringHelper.newBuilder("0-层加载==> size: ").append(creatives.size()).toString());
        batchLoader.load(new BiddingHelper(), splashLoader, loadCallback);
    }

    @Override
    public void load() {
        try {
            if (!TextUtils.isEmpty(token)) {
                // The token is decrypted with a key built from "Pij_" and the placement id. Its
                // "p" value picks the stored creative under "B_INFO_" plus posId, "_" and p.
                JSONObject json = new JSONObject(SdkUtils.decryptAes(token, "Pij_" + posId));
                ReportSession creative = (ReportSession) BiddingManager.Holder.INSTANCE
                        .get("B_INFO_" + posId + "_" + json.optString("p"));
                int type = json.optInt("t");
                String adToken = json.optString("adToken");
                JSONObject params = AdLoaderBase.buildParams(creative);
                SplashLoadListener proxy =
                        new SplashLoadListener(this, this.listener);
                AdLoaderBase.LoadListener base =
                        new AdLoaderBase.LoadListener<>(creative, proxy);
                // Type 1 loads the creative directly with adToken added to the params, and type 9
                // sends adToken to a strategy request. Any other type, an empty token or any
                // exception falls through to super.load().
                if (type == 1) {
                    AdFactory factory = getFactory(creative.getPlatform());
                    initFactory(factory.getActivity(), creative);
                    params.put("token", adToken);
                    factory.loadSplashAd(params, new AdLoaderBase.LoadListener<>(creative, proxy));
                    return;
                } else if (type == 9) {
                    requestStrategy(adToken, new InfoLoadCallback(this, base, params));
                    return;
                }
            }
        } catch (Exception ignore) {
        }
        super.load();
    }
}
