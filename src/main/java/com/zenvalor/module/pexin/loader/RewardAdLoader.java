/*
 * Loads rewarded video ads for an ad code through a shared loader. A cached ad from CacheHelper is
 * handed straight to the listener; otherwise loadReward is called, throttled to one real load per
 * code per second. preload fills the cache only when it is empty. RewardAdListener tracks one ad's
 * lifecycle: it keeps the loaded ad, records whether a reward arrived, destroys the ad on close
 * and shows a toast when loading fails.
 */
package com.zenvalor.module.pexin.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseLongArray;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenvalor.module.pexin.bean.AD;
import com.syvaren.sdk.RewardAd;
import com.syvaren.sdk.Status;
import com.syvaren.sdk.cache.CacheAd;
import com.syvaren.sdk.cache.CacheHelper;

import java.util.List;

import app.ad.callback.AdEventTracker;
import app.ad.callback.DefaultAdLoadListener;

public class RewardAdLoader implements AdLoader {

    public static RewardAdLoader getInstance() {
        return RewardAdLoaderHolder.getInstance();
    }

    private final SparseLongArray lastRequestTimes = new SparseLongArray();

    /**
     * 加载激励视频广告
     *
     * @param adCode           广告位代码
     * @param rewardAdListener ad callback
     * @see RewardAd
     */
    public void loadAd(Activity activity, String adCode, RewardAdListener rewardAdListener) {
        // A null listener returns before the throttle or cache is touched, so it records no
        // timestamp.
        if (rewardAdListener == null) {
            return;
        }
        if (TextUtils.isEmpty(adCode)) {
            return;
        }
        // Any call within 1000 ms of this code's last real load returns with no callback.
        if (System.currentTimeMillis() - lastRequestTimes.get(adCode.hashCode()) < 1000L) {
            return;
        }
        try {
            List<Object> list = CacheHelper.getInstance().get(adCode);
            if (list != null) {
                CacheAd cacheAd = CacheAd.pickBest(list);
                if (cacheAd != null) {
                    AD ad = (AD) cacheAd.getTag();
                    RewardAd rewardAd = (RewardAd) cacheAd.getAd();
                    if (ad != null && rewardAd != null) {
                        // The AD tag goes to the listener before onLoaded. Because onLoaded also
                        // stores the ad, cached ads are destroyed on close too.
                        rewardAdListener.onApplyAd(ad);
                        rewardAdListener.onLoaded(rewardAd);
                        return;
                    }
                }
            }
        } catch (Throwable e) {
        }

        // The timestamp is written only here, after a real load starts, never on a cache hit.
        loadReward(activity, adCode, rewardAdListener);
        lastRequestTimes.put(adCode.hashCode(), System.currentTimeMillis());
    }

    public void loadRewardAd(Activity activity, String adCode, RewardAdListener rewardAdListener) {
        loadAd(activity, adCode, rewardAdListener);
    }

    /**
     * 预加载激励视频广告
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
        // A non-empty cache skips the load; a null or empty list loads with a
        // DefaultAdLoadListener.
        if (list != null && !list.isEmpty()) {
            return;
        }
        loadReward(activity, adCode, new DefaultAdLoadListener<>());
        lastRequestTimes.put(adCode.hashCode(), System.currentTimeMillis());
    }

    private static class RewardAdLoaderHolder {
        private static final RewardAdLoader instance = new RewardAdLoader();

        public static RewardAdLoader getInstance() {
            return instance;
        }
    }

    /**
     * Static, so every listener shares it. It is set when an ad is exposed or presented and again
     * when it closes.
     */
    private static long lastRewardTime = 0L;

    public static abstract class RewardAdListener extends AdEventTracker<RewardAd> {
        private boolean isRewarded = false;

        private RewardAd mRewardAd;

        private final String mFailedMessage;

        public RewardAdListener(Context context, String failedMessage) {
            // This constructor passes true as postChangedEvent to AdEventTracker.
            super(context, true);
            this.mFailedMessage = failedMessage;
        }

        public RewardAdListener(Context context, String failedMessage, boolean postChangedEvent) {
            super(context, postChangedEvent);
            this.mFailedMessage = failedMessage;
        }

        public void onRewarded() {
        }

        public void onClosed(boolean isRewarded) {
        }

        @Override
        public void onLoadFailed(int errorCode, String errorMessage) {
            super.onLoadFailed(errorCode, errorMessage);
            // The toast is posted to the main looper, so it shows from the main thread whatever
            // thread reports the failure. It needs both a context and a non-empty message.
            if (mContext != null && !TextUtils.isEmpty(mFailedMessage)) {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, mFailedMessage, Toast.LENGTH_SHORT).show());
            }
        }

        @Override
        public void onStatusChanged(Status status) {
            super.onStatusChanged(status);
            switch (status) {
                case EXPOSED:
                case PRESENTED:
                    lastRewardTime = System.currentTimeMillis();
                    break;
                case REWARDS:
                    // The flag is set before the onRewarded hook runs, and it is never reset. A
                    // listener reused for a second ad carries the earlier reward into onClosed.
                    isRewarded = true;
                    onRewarded();
                    break;
                case CLOSED:
                    lastRewardTime = System.currentTimeMillis();
                    // The ad is destroyed before onClosed, so subclasses must not use it there.
                    // Statuses not listed fall through with no action.
                    if (mRewardAd != null) {
                        mRewardAd.destroy();
                    }
                    onClosed(isRewarded);
                    break;
            }
        }

        @Override
        public void onLoaded(@NonNull RewardAd rewardAd) {
            super.onLoaded(rewardAd);
            this.mRewardAd = rewardAd;
        }
    }
}
