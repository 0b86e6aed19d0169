package com.zenvalor.module.pexin.loader;

import android.app.Activity;

import com.zenvalor.module.pexin.bean.AdStrategy;
import com.syvaren.sdk.BannerAd;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.SplashAd;

import app.ad.callback.AdLoadListener;

/**
 * 广告加载器
 */
public interface AdLoader {


    /**
     * Interface fields are implicitly public static final, so implementors such as CachingAdLoader
     * can use NO_CODE unqualified.
     */
    int NO_CODE = -1;
    //加载广告
    default <T> void loadAd(Activity activity, String adCode, StrategyLoader.LoadCallback<T> callback) {
        AdLoadHelper.loadAd(this, activity, adCode, callback);
    }
    /**
     * 加载 Banner 型广告。
     *
     * @param activity
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    default void loadBanner(Activity activity, String adCode, AdLoadListener<BannerAd> listener) {
        AdLoadHelper.loadBanner(this, activity, adCode, listener);
    }

    /**
     * 加载插屏广告。
     *
     * @param activity
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    default void loadInterstitial(Activity activity, String adCode, AdLoadListener<InterstitialAd> listener) {
        AdLoadHelper.loadInterstitial(this, activity, adCode, listener);
    }

    /**
     * 加载原生广告。
     *
     * @param activity
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    default void loadNative(Activity activity, String adCode, AdLoadListener<NativeAd> listener) {
        AdLoadHelper.loadNative(this, activity, adCode, listener);
    }

    /**
     * 加载激励视频广告。
     *
     * @param activity
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    default void loadReward(Activity activity, String adCode, AdLoadListener<RewardAd> listener) {
        AdLoadHelper.loadReward(this, activity, adCode, listener);
    }

    /**
     * 请求开屏广告。
     *
     * @param activity
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    default void loadSplash(Activity activity, String adCode, AdLoadListener<SplashAd> listener) {
        AdLoadHelper.loadSplash(this, activity, adCode, listener);
    }


    /**
     * 处理广告策略数据
     *
     * @param strategy
     */
    default void handleStrategy(AdStrategy strategy) {
        AdLoadHelper.handleStrategy(this, strategy);
    }


}
