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
    <T> void loadAd(Activity activity, String adCode, StrategyLoader.LoadCallback<T> callback);
    /**
     * 加载 Banner 型广告。
     *
     * @param activity
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    void loadBanner(Activity activity, String adCode, AdLoadListener<BannerAd> listener);

    /**
     * 加载插屏广告。
     *
     * @param activity
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    void loadInterstitial(Activity activity, String adCode, AdLoadListener<InterstitialAd> listener);

    /**
     * 加载原生广告。
     *
     * @param activity
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    void loadNative(Activity activity, String adCode, AdLoadListener<NativeAd> listener);

    /**
     * 加载激励视频广告。
     *
     * @param activity
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    void loadReward(Activity activity, String adCode, AdLoadListener<RewardAd> listener);

    /**
     * 请求开屏广告。
     *
     * @param activity
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    void loadSplash(Activity activity, String adCode, AdLoadListener<SplashAd> listener);


    /**
     * 处理广告策略数据
     *
     * @param strategy
     */
    void handleStrategy(AdStrategy strategy);


}
