/*
 * Follows one ad from load through its later lifecycle and sends numbered events through
 * AdReporter. onApplyAd stores the slot config. onLoaded then keeps the loaded object and rejects
 * image-less native ads. It subscribes this tracker to status changes, optionally shows
 * interstitial and reward ads, and reports "4". If the host activity is already destroyed, it
 * caches the ad instead of subscribing or showing it. onStatusChanged turns each status into a
 * report, with exposure and click each guarded by a flag. mContext is cleared on failure and at
 * the end of most status events, so only the first handled event reports with a context.
 */
package app.ad.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenvalor.module.pexin.ADCode;
import com.zenvalor.module.pexin.bean.AD;
import com.zenvalor.module.pexin.loader.ADConfigLoader;
import com.zenvalor.module.pexin.loader.AdLoaderHelper;
import com.syvaren.sdk.InterstitialAd;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnStatusChangedListener;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.SplashAd;
import com.syvaren.sdk.Status;

import app.ad.stats.AdReporter;

import logging.AdLogger;

/**
 * 加载回调事件上报
 */
public class AdEventTracker<T> implements AdLoadListener<T>, OnStatusChangedListener {

    /**
     * Set by onApplyAd; while null, onLoaded sends no report and status changes only clear the
     * context.
     */
    public AD mAd;
    public T mSourceAd;
    public Context mContext;
    /**
     * When true, interstitial and reward ads are shown as soon as they load, unless the context is
     * a destroyed activity.
     */
    private final boolean mAutoShow;

    /**
     * These three are filled only from native ads and reused by later status reports; for other ad
     * types they stay empty.
     */
    private String mTitle = "";
    private String mDescription = "";
    private String mMaterialUrl = "";
    /**
     * Start time in milliseconds, set on PRESENTED for code types 6, 1 and 4; zero means CLOSED
     * sends no watch-time report.
     */
    private long mWatchTime = 0;

    /**
     * Also gates the download-start report, so only downloads that follow a click seen here are
     * reported.
     */
    private boolean isClicked = false;
    private boolean isExposed = false;

    public AdEventTracker(Context context) {
        // Defaults to no auto show.
        this(context, false);
    }

    public AdEventTracker(Context context, boolean autoShow) {
        this.mContext = context;
        this.mAutoShow = autoShow;
    }

    @Override
    public void onApplyAd(AD ad) {
        this.mAd = ad;
    }

    @Override
    public void onLoadFailed(int code, String message) {
        // Also reached from the image check in onLoaded, which then returns without subscribing or
        // reporting.
        mContext = null;
    }

    @Override
    public void onLoaded(@NonNull T baseAd) {
        mSourceAd = baseAd;
        if (baseAd instanceof NativeAd) {
            NativeAd nativeAd = ((NativeAd) baseAd);
            int materialType = nativeAd.getMaterialType();
            // Material types 4, 8 and 7 may load without a main image; any other type with an
            // empty image fails with 1005.
            if (materialType != 4
                    && materialType != 8
                    && materialType != 7
                    && TextUtils.isEmpty(nativeAd.getMainImage())) {
                onLoadFailed(1005, "无图片素材");
                return;
            }
            mTitle = nativeAd.getTitle();
            mDescription = nativeAd.getDesc();
            mMaterialUrl = nativeAd.getMainImage();
            // Native ads subscribe even when the activity is destroyed, so their later statuses
            // are still tracked.
            nativeAd.setOnStatusChangedListener(this);
        }
        // A context that is not an Activity always takes the else branch.
        if ((mContext instanceof Activity) && ((Activity) mContext).isDestroyed()) {
            if (mAd != null) {//页面已经销毁,保留至有效期内
                AdLoaderHelper.cacheAd(mAd, baseAd, ADConfigLoader.getInstance().getCacheTimeout());
            }
        } else {
            if (baseAd instanceof InterstitialAd) {
                ((InterstitialAd) baseAd).setOnStatusChangedListener(this);
                if (mAutoShow) {
                    ((InterstitialAd) baseAd).show();
                }
            }
            if (baseAd instanceof RewardAd) {
                ((RewardAd) baseAd).setOnStatusChangedListener(this);
                if (mAutoShow) {
                    ((RewardAd) baseAd).show();
                }
            }
            // Splash ads are only subscribed here and never auto-shown.
            if (baseAd instanceof SplashAd) {
                ((SplashAd) baseAd).setOnStatusChangedListener(this);
            }
        }
        // Event "4" is sent on both branches whenever the slot config is known.
        if (mAd != null) {
            String title = "";
            String description = "";
            String materialUrl = "";
            if (baseAd instanceof NativeAd) {
                title = ((NativeAd) baseAd).getTitle();
                description = ((NativeAd) baseAd).getDesc();
                materialUrl = ((NativeAd) baseAd).getMainImage();
            }
            new AdReporter(mAd).setContext(mContext)
                    .setTitle(title)
                    .setDesc(description)
                    .setMaterialUrl(materialUrl)
                    .report("4");
        }
    }

    @Override
    public void onStatusChanged(Status newStatus) {
        AdLogger.log("#onStatusChanged: %s", newStatus + ", " + mAd);
        // Without a slot config nothing can be reported.
        if (mAd == null) {
            mContext = null;
            return;
        }

        // The code lookup may yield null for an unknown adCode; PRESENTED then records no start
        // time.
        ADCode code = ADCode.getCode(mAd.adCode);
        switch (newStatus) {
            case PRESENTED:
                if (code != null) {
                    switch (code.type) {
                        case 6:
                        case 1:
                        case 4:
                            mWatchTime = System.currentTimeMillis();
                            break;
                    }
                }
                break;
            case EXPOSED:
                // Exposure is reported once; a repeat returns early and skips the context clear
                // below.
                if (!isExposed) {
                    new AdReporter(mAd).setContext(mContext)
                            .setTitle(mTitle)
                            .setDesc(mDescription)
                            .setMaterialUrl(mMaterialUrl)
                            .setEcpm(mAd.price)
                            .report("6");
                    isExposed = true;
                } else {
                    AdLogger.log("EventReporter: isExposed");
                    return;
                }
                break;
            case CLICKED:
                // The click is reported once, but the flag is set on every click.
                if (!isClicked) {
                    new AdReporter(mAd).setContext(mContext)
                            .setTitle(mTitle)
                            .setDesc(mDescription)
                            .setMaterialUrl(mMaterialUrl)
                            .setAdvertisementAction("查看详情")
                            .report("7");
                }
                isClicked = true;
                break;
            case DOWNLOAD_PENDING:
                // Unlike exposure and click, each DOWNLOAD_PENDING after a click reports again.
                if (isClicked) { //开始下载
                    new AdReporter(mAd).setContext(mContext)
                            .setTitle(mTitle)
                            .setDesc(mDescription)
                            .setMaterialUrl(mMaterialUrl)
                            .report("9");
                }
                break;
            case DOWNLOAD_SUCCESSFUL://下载完成
                new AdReporter(mAd).setContext(mContext)
                        .setTitle(mTitle)
                        .setDesc(mDescription)
                        .setMaterialUrl(mMaterialUrl)
                        .report("10");
                break;
            case VIDEO_COMPLETE:
                // Video completion is reported with no context or material data.
                new AdReporter(mAd).report("13");
                break;
            case CLOSED:
                // Example: PRESENTED at 1000 ms and CLOSED at 16000 ms report a watch time of
                // 15000 ms.
                if (mWatchTime > 0) {//计算观看时长上报
                    new AdReporter(mAd).setContext(mContext)
                            .setTitle(mTitle)
                            .setWatchTime(System.currentTimeMillis() - mWatchTime)
                            .report("5");
                }
                break;
        }
        // Later reports from this tracker carry a null context.
        mContext = null;
    }

}
