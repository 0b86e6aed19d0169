/*
 * Serves native feed ads for an ad code from one shared loader. loadAd first tries the shared
 * CacheHelper pool and passes the best cached ad straight to the tracker; only when that fails
 * does it call loadNative. preload calls loadNative with a DefaultAdLoadListener when the pool for
 * the code is empty. Both methods share one timestamp table, so a real load of a code blocks
 * either method for that code for one second.
 */
package com.zenvalor.module.pexin.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseLongArray;

import com.zenvalor.module.pexin.bean.AD;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.cache.CacheAd;
import com.syvaren.sdk.cache.CacheHelper;

import java.util.List;

import app.ad.callback.AdEventTracker;
import app.ad.callback.DefaultAdLoadListener;

import logging.AdLogger;

public class NativeAdLoader2 implements AdLoader {

    private NativeAdLoader2() {
    }

    public static NativeAdLoader2 getInstance() {
        return NativeAdLoaderHolder.getInstance();
    }

    /**
     * Holds the last network request time for each code, keyed by hashCode. A code never requested
     * reads as 0, so its first call passes the check.
     */
    private final SparseLongArray lastRequestTimes = new SparseLongArray();

    /**
     * 加载信息流广告
     *
     * @param adCode   广告位代码
     * @see NativeAd
     */
    public void loadAd(Activity activity, String adCode, AdEventTracker<NativeAd> listener) {
        if (TextUtils.isEmpty(adCode)) {
            return;
        }
        // Drops the call without any callback if this code started a load less than a second ago.
        // For example, 5600 ms minus 5000 ms is 600, which is below 1000, so the call returns.
        if (System.currentTimeMillis() - lastRequestTimes.get(adCode.hashCode()) < 1000L) {
            return;
        }
        // Any exception from the cache lookup or the casts is swallowed, and the call falls
        // through to a fresh load.
        try {
            List<Object> list = CacheHelper.getInstance().get(adCode);
            if (list != null) {
                CacheAd cacheAd = CacheAd.pickBest(list);
                if (cacheAd != null) {
                    AD ad = (AD) cacheAd.getTag();
                    NativeAd nativeAd = (NativeAd) cacheAd.getAd();
                    if (ad != null && nativeAd != null) {
                        // The AD tag goes to the tracker before the ad. A cache hit returns before
                        // the timestamp is written, so hits are never throttled.
                        listener.onApplyAd(ad);
                        listener.onLoaded(nativeAd);
                        return;
                    }
                }
            }
        } catch (Throwable e) {
        }

        loadNative(activity, adCode, listener);
        lastRequestTimes.put(adCode.hashCode(), System.currentTimeMillis());
    }

    /**
     * 预加载信息流广告
     *
     * @param adCode 广告位代码
     */
    public void preload(Activity activity, String adCode) {
        if (TextUtils.isEmpty(adCode)) {
            return;
        }
        if (System.currentTimeMillis() - lastRequestTimes.get(adCode.hashCode()) < 1000L) {
            return;
        }
        List<Object> list = CacheHelper.getInstance().get(adCode);
        // A null or empty list goes on to load; a non-empty one means there is nothing to preload.
        if (list != null && !list.isEmpty()) {
            return;
        }
        AdLogger.d("NativeAdLoader#preload: %s", list);
        loadNative(activity, adCode, new DefaultAdLoadListener<>());
        lastRequestTimes.put(adCode.hashCode(), System.currentTimeMillis());
    }

    private static class NativeAdLoaderHolder {
        private static final NativeAdLoader2 instance = new NativeAdLoader2();

        public static NativeAdLoader2 getInstance() {
            return instance;
        }
    }
}
