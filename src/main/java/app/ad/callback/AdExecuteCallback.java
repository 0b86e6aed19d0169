/*
 * Runs one ad-slot request and settles the bidding among the results it gathers. execute announces
 * the slot to the listener and serves a cached object for the slot if one exists. Otherwise it
 * calls requestAd with an AdLoadHandler that wraps the result listener; this requestAd only
 * reports "1" and marks the throttle. The handler applies a keyword filter and a price floor,
 * reports "3" and forwards to onSuccess or onFailed. Competing results are added with
 * addPendingAd. onSuccess uses pickBestAd to choose the highest eCPM and tells each bidder whether
 * it won. A displaced original is cached if it is worth enough. The reported flag and the nulling
 * of listener deliver at most one result per request.
 */
package app.ad.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zenvalor.module.pexin.ADCode;
import com.zenvalor.module.pexin.bean.AD;
import com.zenvalor.module.pexin.loader.ADConfigLoader;
import com.zenvalor.module.pexin.view.BannerAdView;
import com.syvaren.sdk.IBidding;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnLoadListener;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.stats.AdReporter;
import app.ad.stats.ApiConstants;

import ads.core.AdRequestThrottle;

import logging.AdLogger;

public abstract class AdExecuteCallback<T>
        implements AdExecutor<AD, T>, AdResultListener<AD, T> {

    /**
     * Static and shared by every instance, holding one object per slotCode; it is created lazily
     * and drained by execute.
     */
    public static ConcurrentHashMap<String, Object> adCache;
    /**
     * Final receiver of the chosen ad; set to null after onSuccess or onFailed, so a later
     * callback delivers nothing.
     */
    public AdLoadListener<T> listener;

    /**
     * Competing results keyed by their slot config, created lazily; entries are never removed
     * here.
     */
    public ConcurrentHashMap<AD, T> pendingAds;

    /** 是否已上报竞价结果（只能上报一次） */
    public boolean reported = false;
    /**
     * Handed to each AdLoadHandler and cleared at the end of a non-cached execute.
     */
    public Context context;

    public static <T> void cacheAd(
            AD ad,
            T nativeAd
    ) {
        // A null ad or object is ignored; a second put for the same slot replaces the first.
        if (ad != null && nativeAd != null) {
            if (adCache == null) adCache = new ConcurrentHashMap<>();
            adCache.put(ad.slotCode, nativeAd);
        }
    }

    public AdExecuteCallback(Context context) {
        this.context = context;
    }

    public void addPendingAd(AD ad, T ibid) {
        if (ad != null && ibid != null) {
            if (pendingAds == null) pendingAds = new ConcurrentHashMap<>();
            // Once a result is settled, a late IBidding result gets biddingFailed with its own
            // eCPM under key 1, 101 under key 3 and "2" under key 4; a late non-bidding result is
            // dropped.
            if (reported) {//已上报竞价，迟到的竞价直接判负
                if (ibid instanceof IBidding) {
                    Map<Integer, Object> map = new ArrayMap<>();
                    map.put(1, ((IBidding) ibid).getECPM());
                    map.put(3, 101);
                    map.put(4, "2");
                    ((IBidding) ibid).biddingFailed(map);
                }
            } else pendingAds.put(ad, ibid);
        }
    }

    public void setListener(AdLoadListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void execute(@NonNull AD ad, AdResultListener<AD, T> listener) {
        // A cache hit also gets onApplyAd; onSuccess calls onApplyAd again with the winner.
        if (this.listener != null) this.listener.onApplyAd(ad);
        AdLoadHandler<T> handler = new AdLoadHandler<>(context, ad, listener);
        try {
            T obj = null;
            if (adCache != null) {
                // The entry is removed, so a cached object is served at most once.
                obj = (T) adCache.remove(ad.slotCode);
            }
            // If the cache held an object but the listener is null, the object has already left
            // the cache and a fresh request is made.
            if (obj != null && listener != null) {
                AdLogger.log("ADExecuteCallback#sCacheAds-> " + obj + ", " + ad);
                listener.onSuccess(ad, obj);
                // This early return skips the reset of reported and context below.
                return;
            }
            requestAd(ad, handler);
        } catch (Exception e) {
            // Any exception from requestAd or the cast is reported to the result listener as 1005.
            if (listener != null) listener.onFailed(1005, e.getMessage());
        }
        reported = false;
        context = null;
    }

    /**
     * This base version never invokes the given handler itself.
     */
    public void requestAd(@NonNull AD ad, OnLoadListener<T> listener) {
        AdReporter adReporter = new AdReporter(ad);
        adReporter.report("1");
        AdRequestThrottle.getInstance().markRequested(ad.slotCode);
    }

    /**
     * Returns a price in cents. It starts from ad.price * 100, truncated. A positive eCPM from the
     * object, or from the first element of a non-empty list, replaces it. Example: price 1.5 gives
     * 150; an eCPM of 230 gives 230, and an eCPM of 0 keeps 150. If the list holds a non-bidding
     * element, the cast throws and the AD price is kept.
     */
    public final int getEcpmOrPrice(AD ad, T baseAd) {
        int price = (int) (ad.price * 100);
        try {
            IBidding ib = null;
            if (baseAd instanceof List && !((List) baseAd).isEmpty()) {
                ib = (IBidding) ((List) baseAd).get(0);
            } else if (baseAd instanceof IBidding) {
                ib = ((IBidding) baseAd);
            }
            if (ib != null) {
                int ecpm = ib.getECPM();
                if (ecpm > 0) price = ecpm;
            }
        } catch (Exception ignored) {
        }
        return price;
    }

    @Override
    public void onSuccess(@NonNull AD ad, @NonNull T baseAd) {
        // Set first, so any addPendingAd from now on fails the late bid.
        reported = true;
        if (listener != null) {
            Map.Entry<AD, T> e = pickBestAd(ad, baseAd);
            // The original lost to a pending result. If it is worth at least the configured
            // minimum CPM, its cent value is written back as ad.price / 100 (230 becomes 2.3) and
            // it is cached for the next execute of its slot.
            if (e.getValue() != baseAd) {//不是原来的
                int price = getEcpmOrPrice(ad, baseAd);
                if (price >= ADConfigLoader.getInstance().getMinCpm()) {
                    ad.price = price / 100D;//回到原来的
                    cacheAd(ad, baseAd);//缓存起来
                }
            }
            ad = e.getKey();
            baseAd = e.getValue();
            int price = getEcpmOrPrice(ad, baseAd);
            ApiConstants.lastSlotCode = ad.slotCode;//最佳广告
            // Only the NATIVE_READ_B code stores an expiry in milliseconds, keyed by the object's
            // hashCode. It is interval * 1000, or a config value derived from the price when that
            // is not positive.
            if (!TextUtils.isEmpty(ad.adCode) && ad.adCode.equals(ADCode.NATIVE_READ_B.code)) {
                //按广告对象记录缓存有效时长
                long expireTime = ad.interval * 1000L;
                if (expireTime <= 0) {
                    expireTime = ADConfigLoader.getInstance().getIntervalTime(price, expireTime);
                }
                BannerAdView.expireTimeCache.put(baseAd.hashCode(), expireTime);
            }
            // The winner's price is stored in the same units, for example an eCPM of 230 becomes
            // 2.3.
            ad.price = price / 100D;
            listener.onApplyAd(ad);
            listener.onLoaded(baseAd);
            AdLogger.log("ADExecuteCallback#onSuccess: " + baseAd + " " + ad);
        }
        // Cleared even when no listener was set, so this request delivers no further result.
        listener = null;
    }

    /**
     * Walks the pending results and keeps a running leader, starting from the given pair.
     * Non-bidding entries, and the leader itself, are skipped. A tie goes to the pending entry.
     * Example: original 150, pending A 200, then B 180. A takes the lead, the original is told it
     * failed, and the second price becomes 150. B loses to 200, is told it failed, and the second
     * price becomes 180. A is then told it won with 200 and second price 180. Iteration order is
     * the map's, not insertion order.
     */
    public Map.Entry<AD, T> pickBestAd(AD ad, T baseAd) {
        AD resultAd = ad;
        T resultAdBase = baseAd;
        if (pendingAds != null && !pendingAds.isEmpty()) {
            try {
                int currentEcpm = getEcpmOrPrice(ad, baseAd);
                int topEcpm = 0;//第二高的价格
                Iterator<AD> it = pendingAds.keySet().iterator();
                while (it.hasNext()) {
                    AD _ad = it.next();
                    T _base = pendingAds.get(_ad);
                    if (_base instanceof IBidding && resultAdBase != _base) {
                        IBidding current = (IBidding) _base;
                        int ecpm = current.getECPM();
                        if (currentEcpm <= ecpm) {
                            if (resultAdBase instanceof IBidding) {//原来赢家转为输家
                                AdLogger.log("Bidding-FAIL -> : %s %s", _ad, resultAdBase);
                                Map<Integer, Object> map = new ArrayMap<>();
                                map.put(1, ecpm);
                                map.put(3, 1);
                                // The failed bidder is told the new winner's eCPM under key 1,
                                // plus the winner's platform code under key 4 and its name under
                                // key 5.
                                map.put(4, getPlatformCode(_ad.platformType));
                                map.put(5, getPlatformNameByType(_ad.platformType));
                                ((IBidding) resultAdBase).biddingFailed(map);
                            }
                            topEcpm = currentEcpm;
                            resultAd = _ad;//新的赢者
                            resultAdBase = _base;
                            currentEcpm = ecpm;//变成最高者
                        } else {
                            AdLogger.log("Bidding-FAIL -> : %s %s", _ad, current);
                            if (ecpm > topEcpm) topEcpm = ecpm;
                            Map<Integer, Object> map = new ArrayMap<>();
                            map.put(1, currentEcpm);
                            map.put(3, 1);
                            // Here the loser is told the current leader's eCPM and platform.
                            map.put(4, getPlatformCode(resultAd.platformType));
                            map.put(5, getPlatformNameByType(resultAd.platformType));
                            current.biddingFailed(map);
                        }
                    }
                }
                // Only a bidding winner is told it won; a non-bidding original gets no notice.
                if (resultAdBase instanceof IBidding) {
                    AdLogger.log("Bidding-WIN -> : %s %s", resultAd, resultAdBase);
                    Map<Integer, Object> map = new ArrayMap<>();
                    map.put(1, ((IBidding) resultAdBase).getECPM());
                    map.put(2, topEcpm);//第二高的价格
                    ((IBidding) resultAdBase).biddingSuccess(map);
                }
            } catch (Exception e) {
                AdLogger.log("pickBestBiddingAd: %s", Log.getStackTraceString(e));
                // On any exception the original pair is returned, though some failure notices may
                // already have been sent.
                return new AbstractMap.SimpleEntry<>(ad, baseAd);
            }
        }
        return new AbstractMap.SimpleEntry<>(resultAd, resultAdBase);
    }

    @Override
    public void onFailed(int code, String message) {
        // Marks the request settled, so late bids are failed.
        reported = true;
        if (listener != null) {
            if (pendingAds != null && !pendingAds.isEmpty()) {
                Iterator<AD> it = pendingAds.keySet().iterator();
                // Only the first pending entry in iteration order is taken. onSuccess then runs
                // the full comparison over every pending entry and skips this one against itself.
                if (it.hasNext()) {
                    AD ad = it.next();
                    T obj = pendingAds.get(ad);
                    if (obj != null) {
                        // onSuccess clears the listener, so returning here is enough.
                        onSuccess(ad, obj);
                        return;
                    }
                }
            }
            listener.onLoadFailed(code, message);
        }
        listener = null;
    }

    /**
     * Types 1 to 10 map to display names; any other type gives an empty string.
     */
    public static String getPlatformNameByType(int type) {
        switch (type) {
            case 1: return "Π金引擎";
            case 2: return "广点通";
            case 3: return "快手联盟";
            case 4: return "百青藤";
            case 5: return "穿山甲";
            case 6:  return "鲸鸿动能";
            case 7:  return "vivo广告联盟";
            case 8:  return "OPPO广告联盟";
            case 9:  return "小米移动广告联盟";
            case 10:  return "京准通";
            default: return "";
        }
    }

    /**
     * Only types 1 to 5 and 10 have codes; any other type, including 6 to 9, gives "0".
     */
    public static String getPlatformCode(int code) {
        String platform = "0";
        switch (code) {
            case 1: platform = "10"; break;
            case 2: platform = "1"; break;
            case 3: platform = "4"; break;
            case 4: platform = "2"; break;
            case 5: platform = "3"; break;
            case 10: platform = "5"; break;
        }
        return platform;
    }

    /**
     * Adapts a loader's callbacks to the result listener. A load passes a keyword filter and a
     * price floor, updates the request throttle for the slot and reports "3" before it is
     * forwarded.
     */
    public static class AdLoadHandler<T> implements OnLoadListener<T> {

        public final Context context;
        public final AD ad;
        public final AdResultListener<AD, T> listener;
        public AdLoadHandler(
                Context context,
                AD ad,
                AdResultListener<AD, T> listener
        ) {
            this.context = context;
            this.ad = ad;
            this.listener = listener;
        }

        /**
         * Returns null when a native ad's title or description contains any non-empty configured
         * keyword. Other objects, and any exception, let the object through.
         */
        public final T filterAd(T obj) {
            try {
                if (obj instanceof NativeAd) {
                    String title = ((NativeAd) obj).getTitle();
                    String content = ((NativeAd) obj).getDesc();
                    String[] keywords = ADConfigLoader.getInstance().getKeywords();
                    if (keywords != null) {
                        for (String word : keywords) {
                            if (!TextUtils.isEmpty(word)) {
                                if (!TextUtils.isEmpty(title) && title.contains(word)) return null;
                                if (!TextUtils.isEmpty(content) && content.contains(word)) return null;
                            }
                        }
                    }
                }
            } catch (Exception ignored) { }
            return obj;
        }

        @Override
        public void onLoadFailed(int code, String message) {
            // The failure is forwarded first. Only codes outside isKnownErrorCode make the
            // throttle update the slot's interval.
            if (listener != null) listener.onFailed(code, message);
            AdLogger.log("ADExecuteCallback#onLoadFailed: " + code + ", " + message +"\n" + ad);
            if (ad != null) {
                if (!isKnownErrorCode(code)) {
                    AdRequestThrottle.getInstance().updateInterval(ad.slotCode);
                }
            }
        }

        @Override
        public void onLoaded(@NonNull T baseAd) {
            // 1006 is not a known code, so a filtered ad also updates the throttle interval.
            if (filterAd(baseAd) == null) {
                onLoadFailed(1006, "广告被过滤!");
                return;
            }
            String title = "";
            String description = "";
            String materialUrl = "";
            if (baseAd instanceof NativeAd) {
                title = ((NativeAd) baseAd).getTitle();
                description = ((NativeAd) baseAd).getDesc();
                materialUrl = ((NativeAd) baseAd).getMainImage();
            }
            // With a null slot config a load is neither reported nor forwarded.
            if (ad != null) {
                AdRequestThrottle.getInstance().shortenInterval(ad.slotCode);
                double ecpm = 0;
                boolean isIBidding = baseAd instanceof IBidding;
                if (isIBidding) ecpm = ((IBidding) baseAd).getECPM();
                // eCPM in cents comes from the bidder, falling back to ad.price * 100 when that is
                // not positive.
                if (ecpm <= 0) ecpm = ad.price * 100;
                // The floor is minPrice * 100, or the config's minimum CPM when that is not
                // positive. Example: minPrice 0.5 gives 50, so an eCPM of 40 fails with 10014, a
                // known code that leaves the interval alone. The bidder is then told it failed,
                // with the floor under key 1.
                if (ad.minPrice > 0 || ad.deliveryType == 5) {//竞价标准(单位/分)
                    double bestPrice = ad.minPrice * 100;
                    if (bestPrice <= 0) bestPrice = ADConfigLoader.getInstance().getMinCpm();
                    //竞价高低比较
                    if (ecpm <= 0 || ecpm < bestPrice) {
                        onLoadFailed(10014, "无广告返回，请稍后再试！");
                        if (isIBidding) {
                            Map<Integer, Object> map = new ArrayMap<>();
                            map.put(1, bestPrice);
                            map.put(3, 1);
                            map.put(4, getPlatformCode(ad.platformType));
                            map.put(5, getPlatformNameByType(ad.platformType));
                            ((IBidding) baseAd).biddingFailed(map);
                        }
                        return;
                    }
                } else ad.price = ecpm / 100D;//加载成功，更新eCPM
                AdLogger.log("ADExecuteCallback#onLoaded: " + baseAd + " " + ad);
                new AdReporter(ad).setContext(context)
                        .setTitle(title)
                        .setDesc(description)
                        .setMaterialUrl(materialUrl)
                        .report("3");
                if (listener != null) listener.onSuccess(ad, baseAd);
            }
        }
    }

    /** 这些错误码不会调整请求间隔 */
    public static boolean isKnownErrorCode(int code) {
        // Listed codes, including 1005 and the floor rejection 10014, skip the throttle's interval
        // update; 1006 is not listed.
        return  code == 1001 ||
                code == 1 ||
                code == 10011 ||
                code == 10012 ||
                code == 10013 ||
                code == 10014 ||

                code == 1002 ||
                code == 1003 ||
                code == 1004 ||
                code == 10041 ||
                code == 1005 ||
                code == 10061 ||
                code == 10062 ||
                code == 10063 ||
                code == 10064 ||
                code == 10065 ||
                code == 10066 ||
                code == 10067 ||
                code == 10068 ||
                code == 10069 ||
                code == 10060 ||
                code == 1007 ||

                code == 10071 ||
                code == 10072 ||
                code == 5001;
    }
}
