/*
 * Loads interstitial ads with a cache in front and a one-second guard per ad code. loadFromCache
 * serves the best CacheHelper entry when it holds both an AD tag and an InterstitialAd, and
 * otherwise falls back to a normal interstitial request. preload requests only when the cache is
 * empty. Both methods share lastRequestTimes, so a request started by either one blocks the other
 * for the same code for one second. Every AdLoader method is delegated to AdLoadHelper.
 */
package com.zenvalor.module.pexin.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseLongArray;

import com.zenvalor.module.pexin.bean.AD;
import com.zenvalor.module.pexin.bean.AdStrategy;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.Status;
import com.syvaren.sdk.cache.CacheAd;
import com.syvaren.sdk.cache.CacheHelper;

import java.util.List;

import app.ad.callback.DefaultAdLoadListener;
import app.ad.callback.AdLoadListener;
import app.ad.callback.AdEventTracker;

/**
 * 能缓存插屏广告对象的加载器。
 *
 */
public class CachingAdLoader implements AdLoader {

    /**
     * Keyed by adCode.hashCode(); a missing key reads as 0, so the first call for a code always
     * passes the one-second check.
     */
    public final SparseLongArray lastRequestTimes = new SparseLongArray();

    public CachingAdLoader() {
    }

    public CachingAdLoader(LoaderPlaceholder placeholder) {
        this();
    }

    /**
     * 获取单例对象
     */
    public static CachingAdLoader getInstance() {
        // The nested holder class is initialised on first access, which gives lazy, thread-safe
        // creation of the single instance.
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * The placeholder argument is ignored by that constructor, so null is accepted.
         */
        public static final CachingAdLoader INSTANCE = new CachingAdLoader(null);

        public static CachingAdLoader getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    /**
     * 从缓存加载插屏广告，缓存未命中时请求插屏广告；同一 adCode 一秒内只处理一次。
     *
     * @param activity 目标 Activity
     * @param adCode   标签 code
     * @param listener 加载回调
     */
    public void loadFromCache(Activity activity, String adCode, CachedInterstitialListener listener) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(adCode)) {
            return;
        }
        // A request recorded at 5000 ms makes a call at 5800 ms return silently without touching
        // the listener, while a call at 6000 ms proceeds.
        if (System.currentTimeMillis() - lastRequestTimes.get(adCode.hashCode()) < 1000) {
            return;
        }
        try {
            List<Object> objects = CacheHelper.getInstance().get(adCode);
            if (objects != null) {
                CacheAd cacheAd = CacheAd.pickBest(objects);
                if (cacheAd != null) {
                    // The entry's tag must be the AD and its ad the InterstitialAd; any other type
                    // throws, the error is swallowed below, and a fresh request follows.
                    AD adInfo = (AD) cacheAd.getTag();
                    InterstitialAd ad = (InterstitialAd) cacheAd.getAd();
                    if (adInfo != null && ad != null) {
                        // The listener gets the AD before the ad object, and a cache hit returns
                        // without recording a request time.
                        listener.onApplyAd(adInfo);
                        listener.onLoaded(ad);
                        return;
                    }
                }
            }
        } catch (Throwable ignore) {
        }

        loadInterstitial(activity, adCode, listener);

        // The time is recorded after loadInterstitial returns, while the strategy request itself
        // may still be running on another thread.
        lastRequestTimes.put(adCode.hashCode(), System.currentTimeMillis());
    }

    /**
     * 预加载插屏广告，和 loadFromCache 配合使用；缓存中已有广告时不再请求。
     *
     * @param activity 目标 Activity
     * @param adCode   标签 code
     */
    public void preload(Activity activity, String adCode) {
        if (TextUtils.isEmpty(adCode)) {
            return;
        }
        if (System.currentTimeMillis() - lastRequestTimes.get(adCode.hashCode()) < 1000) {
            return;
        }
        List<Object> objects = CacheHelper.getInstance().get(adCode);
        // A non-empty cache ends preload without recording a time, so a later call checks the
        // cache again.
        if (objects != null && !objects.isEmpty()) {
            return;
        }
        // Using DefaultAdLoadListener means filterAds drops deliveryType 5 ads for this request
        // when bid preload is enabled.
        loadInterstitial(activity, adCode, new DefaultAdLoadListener<>());

        lastRequestTimes.put(adCode.hashCode(), System.currentTimeMillis());
    }

    /**
     * 使用默认的缓存插屏监听器调用 loadFromCache。
     *
     * @param activity 目标 Activity
     * @param adCode   标签 code
     */
    public void prefetch(Activity activity, String adCode) {
        // pendClose is true, the same default as the one-argument listener constructor.
        loadFromCache(activity, adCode, new CachedInterstitialListener(activity, true));
    }


    /**
     * These overrides do the same as the AdLoader defaults, with raw listener types.
     */
    @Override
    public void loadBanner(Activity activity, String adCode, AdLoadListener listener) {
        AdLoadHelper.loadBanner(this, activity, adCode, listener);
    }

    @Override
    public void loadInterstitial(Activity activity, String adCode, AdLoadListener listener) {
        AdLoadHelper.loadInterstitial(this, activity, adCode, listener);
    }

    @Override
    public void loadNative(Activity activity, String adCode, AdLoadListener listener) {
        AdLoadHelper.loadNative(this, activity, adCode, listener);
    }

    @Override
    public void loadReward(Activity activity, String adCode, AdLoadListener listener) {
        AdLoadHelper.loadReward(this, activity, adCode, listener);
    }

    @Override
    public void loadSplash(Activity activity, String adCode, AdLoadListener listener) {
        AdLoadHelper.loadSplash(this, activity, adCode, listener);
    }

    @Override
    public <T> void loadAd(Activity activity, String adCode, StrategyLoader.LoadCallback<T> callback) {
        AdLoadHelper.loadAd(this, activity, adCode, callback);
    }

    @Override
    public void handleStrategy(AdStrategy strategy) {
        AdLoadHelper.handleStrategy(this, strategy);
    }

    /**
     * 默认的缓存插屏广告监听器。
     */
    public static class CachedInterstitialListener extends AdEventTracker<InterstitialAd> {
        public CachedInterstitialListener(Context context) {
            this(context, true);
        }

        public CachedInterstitialListener(Context context, boolean pendClose) {
            super(context, pendClose);
        }

        @Override
        public void onStatusChanged(Status status) {
            super.onStatusChanged(status);
        }
    }

}
