/*
 * Turns ad slot records into requests for PijAdLoader and runs lists of candidate slots through
 * AdAuctionSelector. createBuilder maps an AD to loader options and then picks the AdFactory. For
 * adBusiness 2, platformType selects a class that is initialised and asked for a factory by
 * reflection; every other business type uses ApiAdFactory with an adType option. Each AdListLoader
 * method wraps its format's single-slot loader in an AdExecuteCallback and hands the list and
 * timeout to the selector. The cache helpers wrap CacheHelper, keyed by adCode.
 */
package com.zenvalor.module.pexin.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zenvalor.module.pexin.ADCode;
import com.zenvalor.module.pexin.bean.AD;
import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.BannerAd;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnLoadListener;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.SplashAd;
import com.syvaren.sdk.api.ApiAdFactory;
import com.syvaren.sdk.cache.CacheAd;
import com.syvaren.sdk.cache.CacheHelper;
import com.syvaren.sdk.client.PijAdLoader;

import java.lang.reflect.Method;
import java.util.List;

import app.ad.callback.AdExecuteCallback;
import app.ad.callback.AdLoadListener;

import util.ScreenUtils;

/**
 * 广告的加载
 */
public class AdLoaderHelper {
    /**
     * Error code and message reported to the listener when there are no candidate slots to load.
     */
    public static final int NO_AD_ERROR_CODE = 1001;//广告没有填充
    public static final String NO_AD_MESSAGE = "没有广告返回！";
    public static final int FILTERED_AD_CODE = 1006;//广告被过滤
    public static final String FILTERED_AD_MESSAGE = "广告被过滤!";

    /**
     * A non-positive slot timeout falls back by priority: priority 4 gets 3000 ms and priority 3
     * gets 5000 ms.
     */
    public static PijAdLoader.Builder createBuilder(Activity activity, AD ad) {
        int requestTimeout = (int) ad.timeout;
        if (requestTimeout <= 0) {
            if (ad.priority > 3) {//优先级数值大于3时超时短
                requestTimeout = 3000;
            } else {
                requestTimeout = 5000;
            }
        }
        // An adNum of 0 becomes 1. Bidding is on when minPrice is positive or deliveryType is 5;
        // for example, minPrice 0 with deliveryType 2 gives false. basePrice comes from the global
        // config, not the slot.
        PijAdLoader.Builder builder = new PijAdLoader.Builder(ad.slotCode)
                .attachContext(activity)
                .addOption("appId", ad.getAppId())
                .addOption("posId", ad.slotCode)
                .addOption("adNum", ad.adNum == 0 ? 1 : ad.adNum)
                .addOption("bidding", ad.minPrice > 0 || ad.deliveryType == 5)//设置了最低价或投放类型为5时开启竞价
                .addOption("reqTimeout", requestTimeout)//广告请求超时时间
                .addOption("basePrice", ADConfigLoader.getInstance().getMinCpm());//基础价
        // The errorLimitTime option is set only for ad types the config does not report as fusing.
        if (!ADConfigLoader.getInstance().isFusingType(ad.adType)) {
            builder.addOption("errorLimitTime", 1);
        }
        if (ADCode.NATIVE_READ_B.code.equals(ad.adCode)) {
            // Height is 54dp in pixels and width is 16:9 in integer math; for example, 162 px high
            // gives 162*16/9 = 288 px wide.
            int size = ScreenUtils.dp2px(54);//设置代码位的宽高
            builder.addOption("viewWidth", size * 16 / 9).addOption("viewHeight", size);
        }
        // Each case calls the class's static i method with the activity and app id, then its
        // static f method for a factory. If either fails, or f returns something other than an
        // AdFactory, the builder keeps its default factory; a platformType not listed also keeps
        // the default.
        if (ad.adBusiness == 2) {
            switch (ad.platformType) {
                case 2: {
                    invokeFactoryInit("com.syvaren.sdk.g.o.a", new Class[]{Context.class, String.class}, activity, ad.getAppId());
                    Object factory = createFactoryInstance("com.syvaren.sdk.g.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                }
                case 3: {
                    invokeFactoryInit("com.syvaren.sdk.k.o.a", new Class[]{Context.class, String.class}, activity, ad.getAppId());
                    Object factory = createFactoryInstance("com.syvaren.sdk.k.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                }
                case 4: {
                    invokeFactoryInit("com.syvaren.sdk.bq.o.a", new Class[]{Context.class, String.class}, activity, ad.getAppId());
                    Object factory = createFactoryInstance("com.syvaren.sdk.bq.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                }
                case 5: {
                    // This platform's init takes an extra int argument, passed as 1.
                    invokeFactoryInit("com.syvaren.sdk.t.o.a", new Class[]{Context.class, String.class, int.class}, activity, ad.getAppId(), 1);
                    Object factory = createFactoryInstance("com.syvaren.sdk.t.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                }
                case 6: {
                    // This platform's init takes only the context.
                    invokeFactoryInit("com.syvaren.sdk.h.o.a", new Class[]{Context.class}, activity);
                    Object factory = createFactoryInstance("com.syvaren.sdk.h.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                }
                case 7: {
                    invokeFactoryInit("com.syvaren.sdk.v.o.a", new Class[]{Context.class, String.class}, activity, ad.getAppId());
                    Object factory = createFactoryInstance("com.syvaren.sdk.v.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                }
                case 8: {
                    invokeFactoryInit("com.syvaren.sdk.o.o.a", new Class[]{Context.class, String.class}, activity, ad.getAppId());
                    Object factory = createFactoryInstance("com.syvaren.sdk.o.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                }
                case 9: {
                    invokeFactoryInit("com.syvaren.sdk.m.o.a", new Class[]{Context.class, String.class}, activity, ad.getAppId());
                    Object factory = createFactoryInstance("com.syvaren.sdk.m.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                }
                case 10: {
                    invokeFactoryInit("com.syvaren.sdk.j.o.a", new Class[]{Context.class, String.class}, activity, ad.getAppId());
                    Object factory = createFactoryInstance("com.syvaren.sdk.j.o.a");
                    if (factory instanceof AdFactory) {
                        builder.replaceAdFactory((AdFactory) factory);
                    }
                    break;
                }
            }
        } else {
            // Maps the ADCode type to the adType option: 1→"9", 2→"10", 4→"11", 7→"13", 6→"14". An
            // unknown code or any other type sends an empty string, and ApiAdFactory is used
            // either way.
            String adType = "";
            ADCode adCode = ADCode.getCode(ad.adCode);
            if (adCode != null) {
                if (adCode.type == 1) {
                    adType = "9";
                } else if (adCode.type == 2) {
                    adType = "10";
                } else if (adCode.type == 4) {
                    adType = "11";
                } else if (adCode.type == 7) {
                    adType = "13";
                } else if (adCode.type == 6) {
                    adType = "14";
                }
            }
            builder.addOption("adType", adType).replaceAdFactory(new ApiAdFactory());
        }
        return builder;
    }

    public static class AdListLoader {

        /**
         * The activity is passed to every per-slot request; timeoutMillis stays 0 unless
         * setTimeout is called and goes to AdAuctionSelector.
         */
        public Activity activity;
        public long timeoutMillis;

        public AdListLoader(Activity activity) {
            this.activity = activity;
        }

        /**
         * 设置超时时间
         */
        public AdListLoader setTimeout(long timeoutMillis) {
            // Returns this so the call can be chained before a load method.
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        /**
         * 加载开屏广告 <br>
         */
        public void loadSplashAds(List<AD> ads, AdLoadListener<SplashAd> listener) {
            // A null listener makes the call do nothing; a null or empty list is reported at once
            // as NO_AD_ERROR_CODE.
            if (listener == null) {
                return;
            }
            if (ads == null || ads.isEmpty()) {
                listener.onLoadFailed(NO_AD_ERROR_CODE, NO_AD_MESSAGE);
                return;
            }
            // The callback is handed to dispatchAds, which requests each slot through it; each
            // slot is built by createBuilder and loaded as a splash ad.
            AdExecuteCallback<SplashAd> callback = new AdExecuteCallback<SplashAd>(activity) {
                @Override
                public void requestAd(@NonNull AD ad, OnLoadListener<SplashAd> listener) {
                    super.requestAd(ad, listener);
                    loadSplashAd2(AdListLoader.this.activity, ad, listener);
                }
            };
            callback.setListener(listener);
            new AdAuctionSelector<SplashAd>(timeoutMillis).dispatchAds(ads, callback);
        }

        /**
         * 加载横幅广告
         */
        public void loadBannerAds(List<AD> ads, AdLoadListener<BannerAd> listener) {
            // Same flow as loadSplashAds, loading each slot as a banner.
            if (listener == null) {
                return;
            }
            if (ads == null || ads.isEmpty()) {
                listener.onLoadFailed(NO_AD_ERROR_CODE, NO_AD_MESSAGE);
                return;
            }
            AdExecuteCallback<BannerAd> callback = new AdExecuteCallback<BannerAd>(activity) {
                @Override
                public void requestAd(@NonNull AD ad, OnLoadListener<BannerAd> listener) {
                    super.requestAd(ad, listener);
                    loadBannerAd2(AdListLoader.this.activity, ad, listener);
                }
            };
            callback.setListener(listener);
            new AdAuctionSelector<BannerAd>(timeoutMillis).dispatchAds(ads, callback);
        }

        /**
         * 加载插屏广告
         */
        public void loadInterstitialAds(List<AD> ads, AdLoadListener<InterstitialAd> listener) {
            // Same flow as loadSplashAds, loading each slot as an interstitial.
            if (listener == null) {
                return;
            }
            if (ads == null || ads.isEmpty()) {
                listener.onLoadFailed(NO_AD_ERROR_CODE, NO_AD_MESSAGE);
                return;
            }
            AdExecuteCallback<InterstitialAd> callback = new AdExecuteCallback<InterstitialAd>(activity) {
                @Override
                public void requestAd(@NonNull AD ad, OnLoadListener<InterstitialAd> listener) {
                    super.requestAd(ad, listener);
                    loadInterstitialAd2(AdListLoader.this.activity, ad, listener);
                }
            };
            callback.setListener(listener);
            new AdAuctionSelector<InterstitialAd>(timeoutMillis).dispatchAds(ads, callback);
        }

        /**
         * 加载信息流广告
         */
        public void loadNativeAds(List<AD> ads, AdLoadListener<NativeAd> listener) {
            // Same flow as loadSplashAds, loading each slot as a native ad.
            if (listener == null) {
                return;
            }
            if (ads == null || ads.isEmpty()) {
                listener.onLoadFailed(NO_AD_ERROR_CODE, NO_AD_MESSAGE);
                return;
            }
            AdExecuteCallback<NativeAd> callback = new AdExecuteCallback<NativeAd>(activity) {
                @Override
                public void requestAd(@NonNull AD ad, OnLoadListener<NativeAd> listener) {
                    super.requestAd(ad, listener);
                    loadNativeAd2(AdListLoader.this.activity, ad, listener);
                }
            };
            callback.setListener(listener);
            new AdAuctionSelector<NativeAd>(timeoutMillis).dispatchAds(ads, callback);
        }

        /**
         * 加载激励视频
         */
        public void loadRewardAds(List<AD> ads, AdLoadListener<RewardAd> listener) {
            // Same flow as loadSplashAds, loading each slot as a reward video.
            if (listener == null) {
                return;
            }
            if (ads == null || ads.isEmpty()) {
                listener.onLoadFailed(NO_AD_ERROR_CODE, NO_AD_MESSAGE);
                return;
            }
            AdExecuteCallback<RewardAd> callback = new AdExecuteCallback<RewardAd>(activity) {
                @Override
                public void requestAd(@NonNull AD ad, OnLoadListener<RewardAd> listener) {
                    super.requestAd(ad, listener);
                    loadRewardAd2(AdListLoader.this.activity, ad, listener);
                }
            };
            callback.setListener(listener);
            new AdAuctionSelector<RewardAd>(timeoutMillis).dispatchAds(ads, callback);
        }

    }

    public static void cacheAd(AD ad, Object adObject, long expire) {
        // Nothing is cached when either argument is null. The entry is stored under adCode,
        // carries slotCode, price and priority, and has the AD attached as its tag.
        if (ad == null || adObject == null) {
            return;
        }
        CacheAd<Object> cacheAd = new CacheAd<>(ad.slotCode, ad.price, ad.priority, adObject);
        cacheAd.setTag(ad);
        CacheHelper.getInstance().add(ad.adCode, cacheAd, expire);
    }

    public static boolean hasCache(String key) {
        // The key should be the adCode, matching how cacheAd stores entries.
        if (CacheHelper.getInstance().has(key)) {
            return true;
        }
        return false;
    }

    public static void removeCache(String key) {
        // Any Throwable from the cache is swallowed, so removal never fails the caller.
        try {
            CacheHelper.getInstance().remove(key);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 加载开屏广告
     */
    public static void loadSplashAd2(Activity activity, AD ad, OnLoadListener<SplashAd> listener) {
        createBuilder(activity, ad).loadSplashAd(listener);
    }

    /**
     * 加载横幅广告
     */
    public static void loadBannerAd2(Activity activity, AD ad, OnLoadListener<BannerAd> listener) {
        createBuilder(activity, ad).loadBannerAd(listener);
    }

    /**
     * 加载插屏广告
     */
    public static void loadInterstitialAd2(Activity activity, AD ad, OnLoadListener<InterstitialAd> listener) {
        // Interstitial requests also set interType to 1.
        createBuilder(activity, ad).addOption("interType", 1).loadInterstitialAd(listener);
    }

    /**
     * 加载信息流广告
     */
    public static void loadNativeAd2(Activity activity, AD ad, OnLoadListener<NativeAd> listener) {
        createBuilder(activity, ad).loadNativeAd(listener);
    }

    /**
     * 加载激励视频
     */
    public static void loadRewardAd2(Activity activity, AD ad, OnLoadListener<RewardAd> listener) {
        createBuilder(activity, ad).loadRewardAd(listener);
    }

    public static AdListLoader newLoader(Activity activity) {
        return new AdListLoader(activity);
    }

    /**
     * Calls a static no-argument method named f on the named class. setAccessible allows
     * non-public methods, and any exception, including a missing class, yields null.
     */
    public static Object createFactoryInstance(String className) {
        try {
            Class<?> clz = Class.forName(className);
            Method method = clz.getDeclaredMethod("f");
            method.setAccessible(true);
            return method.invoke(null);
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Calls a static method named i matching the given parameter types; exceptions are ignored, so
     * a missing class just skips initialisation.
     */
    public static void invokeFactoryInit(String className, Class<?>[] parameterTypes, Object... args) {
        try {
            Class<?> clz = Class.forName(className);
            Method method = clz.getDeclaredMethod("i", parameterTypes);
            method.setAccessible(true);
            method.invoke(null, args);
        } catch (Exception ignored) {

        }
    }
}
