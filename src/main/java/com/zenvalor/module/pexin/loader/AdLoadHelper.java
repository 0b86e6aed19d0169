/*
 * Static entry points that turn an ad code into loaded ads of one format. Each loadX method asks
 * the AdLoader to fetch the strategy through loadAd. It passes a LoadCallback that, when the
 * strategy's AD list arrives, strips entries with filterAds and hands the rest to a loader built
 * from the Activity, if it is still referenced. loadAd moves work off the main thread.
 * requestStrategy reports the request, tags the callback with the ad code, and starts a
 * StrategyLoader request under a fresh request id.
 */
package com.zenvalor.module.pexin.loader;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.module.pexin.bean.AD;
import com.zenvalor.module.pexin.bean.AdStrategy;
import com.syvaren.sdk.BannerAd;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.SplashAd;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import app.ad.stats.AdReporter;

import app.ad.callback.DefaultAdLoadListener;
import app.ad.callback.AdLoadListener;

import ads.core.AdLoaderExecutor;

public final class AdLoadHelper {
    /**
     * 加载 Banner 型广告。
     *
     * @param activity 指定上下文的对象，可用于初始化广告
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    public static void loadBanner(AdLoader loader, Activity activity, String adCode, AdLoadListener listener) {
        // activityRef is weak, so get() may return null by the time the list arrives; that value
        // is passed to newLoader as is.
        loader.loadAd(activity, adCode, new StrategyLoader.LoadCallback<BannerAd>(activity, listener) {

            @Override
            public void onLoaded(@NonNull List<AD> adInfoList) {
                // filterAds edits adInfoList in place, so it must run before the list is handed to
                // the format loader.
                filterAds(loader, adInfoList, listener);
                AdLoaderHelper.newLoader(activityRef.get()).loadBannerAds(adInfoList, listener);
            }

            @Override
            public void onStrategy(AdStrategy strategy) {
                // Strategy data goes back to the caller-supplied loader, so an AdLoader
                // implementation can override handleStrategy to react to it.
                loader.handleStrategy(strategy);
            }
        });
    }

    /**
     * 加载插屏广告。
     *
     * @param activity 指定上下文的对象，可用于初始化广告
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    public static void loadInterstitial(AdLoader loader, Activity activity, String adCode, AdLoadListener listener) {
        loader.loadAd(activity, adCode, new StrategyLoader.LoadCallback<InterstitialAd>(activity, listener) {
            @Override
            public void onLoaded(@NonNull List<AD> adInfoList) {
                filterAds(loader, adInfoList, listener);
                AdLoaderHelper.newLoader(activityRef.get()).loadInterstitialAds(adInfoList, listener);

            }

            @Override
            public void onStrategy(AdStrategy strategy) {
                loader.handleStrategy(strategy);
            }
        });
    }

    /**
     * 加载原生广告。
     *
     * @param activity 指定上下文的对象，可用于初始化广告
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    public static void loadNative(AdLoader loader, Activity activity, String adCode, AdLoadListener listener) {
        loader.loadAd(activity, adCode, new StrategyLoader.LoadCallback<NativeAd>(activity, listener) {
            @Override
            public void onLoaded(@NonNull List<AD> adInfoList) {
                filterAds(loader, adInfoList, listener);
                AdLoaderHelper.newLoader(activityRef.get()).loadNativeAds(adInfoList, listener);

            }

            @Override
            public void onStrategy(AdStrategy strategy) {
                loader.handleStrategy(strategy);
            }
        });
    }

    /**
     * 加载激励视频广告。
     *
     * @param activity 指定上下文的对象，可用于初始化广告
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    public static void loadReward(AdLoader loader, Activity activity, String adCode, AdLoadListener listener) {
        loader.loadAd(activity, adCode, new StrategyLoader.LoadCallback<RewardAd>(activity, listener) {
            @Override
            public void onLoaded(@NonNull List<AD> adInfoList) {
                filterAds(loader, adInfoList, listener);
                AdLoaderHelper.newLoader(activityRef.get()).loadRewardAds(adInfoList, listener);

            }

            @Override
            public void onStrategy(AdStrategy strategy) {
                loader.handleStrategy(strategy);
            }
        });
    }

    /**
     * 请求开屏广告。
     *
     * @param activity 指定上下文的对象，可用于初始化广告
     * @param adCode   广告位 ID
     * @param listener 广告加载监听器
     */
    public static void loadSplash(AdLoader loader, Activity activity, String adCode, AdLoadListener listener) {
        loader.loadAd(activity, adCode, new StrategyLoader.LoadCallback<SplashAd>(activity, listener) {
            @Override
            public void onLoaded(@NonNull List<AD> adInfoList) {
                filterAds(loader, adInfoList, listener);
                AdLoaderHelper.newLoader(activityRef.get()).loadSplashAds(adInfoList, listener);

            }

            @Override
            public void onStrategy(AdStrategy strategy) {
                loader.handleStrategy(strategy);
            }
        });
    }

    /**
     * 加载指定的广告，在主线程调用时转到后台线程执行。
     *
     * @param activity 指定上下文的对象，可用于初始化广告
     * @param adCode   广告位 ID
     * @param callback 广告加载回调
     */
    public static void loadAd(AdLoader loader, Activity activity, String adCode, StrategyLoader.LoadCallback callback) {
        // Comparing loopers detects the main thread; there requestStrategy runs on
        // AdLoaderExecutor, and on any other thread it runs directly.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            AdLoaderExecutor.getInstance().execute(() -> requestStrategy(activity, adCode, callback));
        } else {
            requestStrategy(activity, adCode, callback);
        }
    }

    /**
     * 开启 BID 预加载且监听器为默认监听器时，从广告集合中移除 deliveryType 为 5 的广告。
     */
    public static void filterAds(AdLoader loader, List adList, AdLoadListener listener) {
        // Both conditions must hold; with bid preload on but a custom listener, deliveryType 5 ads
        // stay in the list. Null entries are always kept.
        if (ADConfigLoader.getInstance().isBidPreloadEnabled() && listener instanceof DefaultAdLoadListener) {
            Iterator iterator = adList.iterator();
            while (iterator.hasNext()) {
                // The list is raw, so an element that is not an AD fails this cast with
                // ClassCastException.
                AD adInfo = (AD) iterator.next();
                if (adInfo != null && adInfo.deliveryType == 5) {
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // the list is being walked.
                    iterator.remove();
                }
            }
        }
    }

    public static void requestStrategy(Activity activity, String adCode, StrategyLoader.LoadCallback callback) {
        // Activities that are not lifecycle owners fall back to ApplicationLifecycle.getInstance().
        LifecycleOwner lifecycleOwner = (activity instanceof LifecycleOwner) ? ((LifecycleOwner) activity) : ApplicationLifecycle.getInstance();
        // Stripping the dashes from a random UUID leaves a 32-character hex id, which tags the
        // report and every AD produced by this request.
        final String requestId = UUID.randomUUID().toString().replaceAll("-", "");
        //记录请求广告
        AdReporter.reportRequest(activity, adCode, requestId);
        //请求策略
        if (callback != null) {
            // The ad code only labels failure logs; a null callback still gets the report and the
            // strategy request.
            callback.setAdCode(adCode);
        }
        // A new StrategyRequest is made for each call; it stores the callback, which receives the
        // cached strategy, the fetched one, or a failure.
        StrategyLoader
                .createRequest(lifecycleOwner, adCode, requestId)
                .load(callback);
    }

    public static void handleStrategy(AdLoader loader, AdStrategy strategy) {
    }
}
