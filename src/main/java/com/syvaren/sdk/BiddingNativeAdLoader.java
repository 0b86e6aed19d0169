/*
 * Loads native (feed) ads for one slot from both bidding and waterfall sources. load first tries a
 * decrypted token that points at a cached session, and for token types 1 and 9 loads that session
 * directly; otherwise it hands off to the base loader, whose session list arrives in onLoaded.
 * onLoaded splits off sessions with bid type 0 into a parallel batch and runs the rest as a
 * waterfall. rankAndWrap chooses between an arriving result and a pending bid, and filterAds
 * drops, reorders and trims creatives.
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
import java.util.Random;

import org.json.JSONObject;

/**
 * 接入竞价模式的广告加载器(信息流)
 */
public class BiddingNativeAdLoader extends AdLoader2 {
    /**
     * Results held back for price comparison, keyed by their session. rankAndWrap reads only the
     * first entry the iterator returns and empties the map after each call.
     */
    public final Map<ReportSession, List<NativeAd>> pendingBids = new HashMap<>();

    public BiddingNativeAdLoader(JSONObject adSlot, OnLoadListener<List<NativeAd>> listener) {
        super(adSlot, listener, "2");
    }

    @Override
    public void load() {
        try {
            if (!TextUtils.isEmpty(token)) {
                // The token decrypts, with a key built from posId, to JSON with fields p, t and
                // adToken: p picks the cached session, t chooses the load path, and adToken is
                // passed on.
                JSONObject params = new JSONObject(SdkUtils.decryptAes(token, "Pij_" + posId));
                ReportSession session = (ReportSession) BiddingManager.Holder.INSTANCE.getCache("B_INFO_"
                        + posId + "_" + params.optString("p"));
                // 本地找不到 token 对应的 session 时走普通加载
                if (session == null) {
                    super.load();
                    return;
                }
                int type = params.optInt("t");
                final String bidToken = params.optString("adToken");
                JSONObject adSlot = AdLoaderBase.buildParams(session);
                ResultMappingListener callback = new ResultMappingListener(this, listener);
                // 获取Bidding广告的回调
                NativeLoadCallback internal = new NativeLoadCallback(this, session, callback);
                // Type 1 loads straight from the session's platform factory, with the bid token
                // added to the slot params; results come back through NativeLoadCallback.
                if (type == 1) {
                    AdFactory adFactory = getFactory(session.getPlatform());
                    initFactory(adFactory.getActivity(), session);
                    adSlot.put("token", bidToken);
                    adFactory.loadNativeAds(adSlot, internal);
                    return;
                }
                // Type 9 first requests a strategy with the bid token, and AdLoadCallback
                // continues with the built params. Any other type falls through to the normal
                // load.
                if (type == 9) {
                    requestStrategy(bidToken, new AdLoadCallback(this, adSlot, internal));
                    return;
                }
            }
        } catch (Exception ignored) {}
        // Reached for an empty token, an unknown type, or any exception while decoding or starting
        // the token load.
        super.load();
    }

    @Override
    public void onLoaded(@NonNull Object result) {
        List list = (List) result;
        super.applyStrategy(list);
        // 识别是否存在bidding广告
        try {
            List<ReportSession> biddings = new ArrayList<>();
            // Sessions with bid type 0 are removed in place so the waterfall built below never
            // loads them as well; they go to loadBidding as one batch. The list must hold only
            // ReportSession entries.
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ReportSession sess = (ReportSession) it.next();
                if (sess.getBidType() == 0) {
                    biddings.add(sess);
                    it.remove();
                }
            }
            if (!biddings.isEmpty()) {
                loadBidding(biddings);
            }
        } catch (Exception ignored) {}
        final WaterfallLoader hub = new WaterfallLoader<>(list, getPriceLimit());
        final CachedNativeAdLoader loader = new CachedNativeAdLoader(this);
        final CachedNativeAdCallback callback = new CachedNativeAdCallback(this, listener);
        // 只有混合加载策略才会使用bidding加载
        if (getDiscountRate() == 0) {
            AdLogger.log("串行加载==> size: " + list.size());
            hub.load(loader, callback);
        } else {
            AdLogger.log("串并行混合加载==> size: " + list.size());
            hub.loadPrioritized(new BiddingHelper(), loader, callback);
        }
    }

    /**
     * The pending bid wins only with a strictly higher price. For example, with pending 120 and
     * incoming 100, the incoming ads are reported as lost (SDK bidding) or cached for cacheTime
     * seconds. items is then refilled in place with the pending ads, and the incoming session
     * takes over the pending session's config, reporter, keys, bid type, cache time and price. On
     * a tie or a lower price, the pending side is reported or cached instead. Errors here are
     * swallowed so that wrapping still runs.
     */
    public List<NativeAd> rankAndWrap(ReportSession session, List<NativeAd> items) {
        try {
            Iterator<ReportSession> it = pendingBids.keySet().iterator();
            if (it.hasNext()) {
                ReportSession secondSess = it.next();
                List<NativeAd> secondAd = pendingBids.get(secondSess);
                int diff1 = secondSess.getBidPrice();
                int diff2 = session.getBidPrice();
                if (diff1 > diff2) {
                    if (session.isSdkBidding()) {
                        // 竞败, 上报Bidding
                        BiddingHelper.reportBiddingResults(items, diff1, session.getPlatform(), secondSess.getPlatform());
                    } else {
                        // 竞败的广告加入缓存
                        CacheHelper.InstanceHolder.INSTANCE.add(session.getCacheKey(), new ArrayList<>(items),
                                session.getCacheTime() * 1000L);
                    }
                    // 使用出价更高的广告
                    items.clear();
                    items.addAll(secondAd);
                    // 刷新广告的上报key & EventReporter
                    session.config = secondSess.config;
                    session.setEventReporter(secondSess.eventReporter);
                    session.reportKey = secondSess.getReportKey();
                    session.cacheKey = secondSess.getCacheKey();
                    session.bidType = secondSess.getBidType();
                    session.cacheTime = secondSess.getCacheTime();
                    session.bidPrice = diff1;
                } else {
                    if (secondSess.isSdkBidding()) {
                        // 竞败, 上报Bidding
                        BiddingHelper.reportBiddingResults(secondAd, diff2, secondSess.getPlatform(), session.getPlatform());
                    } else {
                        CacheHelper.InstanceHolder.INSTANCE.add(secondSess.getCacheKey(), secondAd,
                                secondSess.getCacheTime() * 1000L);
                    }
                }
            }
            // 清除挂起的竞价广告
            pendingBids.clear();
        } catch (Throwable ignored) {}
        // 统一封装
        List<NativeAd> list = new ArrayList<>();
        // A null items list gives an empty result. Ads that are already wrapped are kept as they
        // are; the rest are wrapped with the session that now owns them.
        if (items != null) {
            for (NativeAd it : items) {
                if (it instanceof NativeAdWrapper) {
                    list.add(it);
                } else {
                    list.add(new NativeAdWrapper(session, it));
                }
            }
        }
        return list;
    }

    /** 加载竞价广告 */
    public final void loadBidding(List<ReportSession> biddings) {
        // Bidding sessions load as one batch under the same price limit as the waterfall, and
        // their results go to BiddingLoadListener.
        final BatchLoader loader = new BatchLoader<>(biddings, getPriceLimit());
        final AdRequest request = new AdRequest(this);
        final BiddingLoadListener listener = new BiddingLoadListener(this, null);
        AdLogger.log("Bidding广告加载==> size: " + biddings.size());
        loader.load(new BiddingHelper(), request, listener);
    }

    /**
     * Each drop is reported through a new EventReporter2 with its own code: 10062 for a missing
     * main image on material types 2, 3, 5 or 6; 10063 and 10064 for the filter-type rules; 10061
     * for a keyword hit. Null entries are skipped without a report.
     */
    public static List<NativeAd> filterAds(@NonNull ReportSession session, @NonNull List<NativeAd> items) {
        final List<NativeAd> list = new ArrayList<>();
        for (NativeAd it : items) {
            if (it == null) {
                continue;
            }
            NativeAd wrap = it;
            final int type = wrap.getMaterialType();
            if (TextUtils.isEmpty(wrap.getMainImage()) && (type == 2 || type == 3 || type == 6 || type == 5)) {
                new EventReporter2(session).reportResult(0, 10062, "无效填充");
                wrap = null;
            } else {
                // A filterType below 0 means it has not been read yet. It is read once from config
                // key fat (default 0) and kept on the session.
                if (session.filterType < 0) {
                    session.filterType = session.config.optInt("fat", 0);
                }
                if (session.filterType == 2 && (type == 4 || type == 8 || type == 7)) {
                    new EventReporter2(session).reportResult(0, 10063, "无效填充");
                    wrap = null;
                } else if (session.filterType == 1 && wrap.getAdType() == 1) {
                    new EventReporter2(session).reportResult(0, 10064, "无效填充");
                    wrap = null;
                } else {
                    try {
                        final String title = wrap.getTitle();
                        final String desc = wrap.getDesc();
                        final String key = BiddingManager.Holder.INSTANCE.getString("F_K_WORD", "");
                        String[] arrays = null;
                        if (!TextUtils.isEmpty(key)) {
                            // Keywords come from F_K_WORD with all whitespace removed, split on
                            // ASCII or full-width commas. Empty pieces are ignored, and a match in
                            // either the title or the description drops the ad.
                            arrays = key.replaceAll("\\s*", "").split(",|，|\\s+");
                        }
                        if (arrays != null) {
                            for (String it1 : arrays) {
                                if (!TextUtils.isEmpty(it1) && (!TextUtils.isEmpty(title) && title.contains(it1) ||
                                        !TextUtils.isEmpty(desc) && desc.contains(it1))) {
                                    new EventReporter2(session).reportResult(0, 10061, "无效填充");
                                    wrap = null;
                                    break;
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            if (wrap != null) {
                list.add(wrap);
            }
        }
        int length = list.size();
        if (session.getAdCount() > 0 && length > 1) {
            // 特殊处理前2个的排序(均衡性)但不过度
            if (list.size() == 2) {
                try {
                    list.add(list.remove(0));
                } catch (Throwable ignore) {}
            } else {
                // 随机选取起始位置后轮转,使广告展示均衡
                int i, start = 0, range = list.size() - 1;
                // start ends up between 0 and size-2. For example, with 4 ads, range is 3, nextInt
                // gives 0 to 2, and % 4 leaves that unchanged.
                if (range > 0 && (i = start + (range + start + 1)) != 0) {
                    start = new Random().nextInt(range) % i;
                }
                List<NativeAd> tmp = new ArrayList<>(list);
                list.clear();
                // Copies the list beginning at start and wrapping around, so every ad is kept
                // once; start 2 of 4 gives the order 2, 3, 0, 1.
                for (i = start; i < start + length; i++) {
                    list.add(tmp.get(i % length));
                }
            }
            // 去除多余的广告个数
            if (length > session.getAdCount()) {
                // Keeps the first getAdCount ads after rotation; with 5 ads and a count of 3, the
                // last two are dropped.
                List<NativeAd> tmp = new ArrayList<>(list);
                list.clear();
                for (int i = 0; i < session.getAdCount(); i++) {
                    list.add(tmp.get(i));
                }
                tmp.clear();
            }
        }
        return list;
    }

}
