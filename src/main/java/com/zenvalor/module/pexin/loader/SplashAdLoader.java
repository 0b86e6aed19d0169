/*
 * Loads splash ads for an ad code through a shared loader. The best cached ad from CacheHelper is
 * delivered straight to the tracker; otherwise loadSplash starts a request, at most once per code
 * per second. preload requests only when the cache for the code is empty. loadAdIntoGroup takes
 * the Activity from a view group's context.
 */
package com.zenvalor.module.pexin.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseLongArray;
import android.view.ViewGroup;

import com.zenvalor.module.pexin.bean.AD;
import com.syvaren.sdk.SplashAd;
import com.syvaren.sdk.cache.CacheAd;
import com.syvaren.sdk.cache.CacheHelper;

import java.util.List;

import app.ad.callback.AdEventTracker;
import app.ad.callback.DefaultAdLoadListener;

public class SplashAdLoader implements AdLoader {

    public static SplashAdLoader getInstance() {
        return SplashAdLoaderHolder.getInstance();
    }

    private final SparseLongArray lastRequestTimes = new SparseLongArray();

    /**
     * 加载开屏广告
     *
     * @param adCode           广告位代码
     * @param splashAdListener ad callback
     * @see SplashAd
     */
    public void loadAd(Activity activity, String adCode, AdEventTracker<SplashAd> splashAdListener) {
        // A null tracker returns before any check, so no timestamp is recorded.
        if (splashAdListener == null) {
            return;
        }
        if (TextUtils.isEmpty(adCode)) {
            return;
        }
        // A repeat call for the same code within 1000 ms returns silently. For example, calls at
        // 2000 ms and 2999 ms differ by 999.
        if (System.currentTimeMillis() - lastRequestTimes.get(adCode.hashCode()) < 1000L) {
            return;
        }
        try {
            List<Object> list = CacheHelper.getInstance().get(adCode);
            if (list != null) {
                CacheAd cacheAd = CacheAd.pickBest(list);
                if (cacheAd != null) {
                    AD ad = (AD) cacheAd.getTag();
                    SplashAd splashAd = (SplashAd) cacheAd.getAd();
                    if (ad != null && splashAd != null) {
                        // The AD tag is delivered before the ad. The early return skips the
                        // timestamp, so cache hits are never throttled.
                        splashAdListener.onApplyAd(ad);
                        splashAdListener.onLoaded(splashAd);
                        return;
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Exceptions from the cache step above were swallowed, so any failure there also ends up
        // here.
        loadSplash(activity, adCode, splashAdListener);
        lastRequestTimes.put(adCode.hashCode(), System.currentTimeMillis());
    }

    /**
     * 预加载开屏广告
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
        // A non-empty list means an ad is already waiting, so nothing is requested.
        if (list != null && !list.isEmpty()) {
            return;
        }
        loadSplash(activity, adCode, new DefaultAdLoadListener<>());
        lastRequestTimes.put(adCode.hashCode(), System.currentTimeMillis());
    }

    /**
     * 使用{@link ViewGroup}所在的 Activity 加载开屏广告
     */
    public void loadAdIntoGroup(ViewGroup group, String adCode, AdEventTracker<SplashAd> splashAdListener) {
        if (group == null) {
            return;
        }
        // The group's context must itself be an Activity, otherwise this cast throws
        // ClassCastException.
        loadAd((Activity) group.getContext(), adCode, splashAdListener);
    }

    private static class SplashAdLoaderHolder {
        /**
         * The holder class creates the instance the first time getInstance is called.
         */
        private static final SplashAdLoader instance = new SplashAdLoader();

        public static SplashAdLoader getInstance() {
            return instance;
        }
    }
}
