/*
 * Abstract base for ad-network adapters. Each load* method reports failure code 1005 unless a
 * subclass overrides it, and loadNativeAd reuses loadNativeAds with adNum set to 1 and keeps only
 * the first result. The constructor hands the factory to ActivityTracker, so the lifecycle methods
 * can drop mActivity when that activity stops or is destroyed. An attach-state listener on the ad
 * container clears mADContainer when the container detaches. TimeoutEventListener wraps a load
 * listener with a timeout on the main thread: a result that arrives first cancels the timeout, and
 * results arriving after the timeout are ignored.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public abstract class AdFactory implements Application.ActivityLifecycleCallbacks, View.OnAttachStateChangeListener {

    /**
     * 请求超时时间
     */
    public static int MAX_REQ_TIMEOUT = 5000;

    /**
     * 广告容器
     */
    public ViewGroup mADContainer;

    /**
     * 上下文
     */
    public Activity mActivity;

    /**
     * Passes this ActivityLifecycleCallbacks to ActivityTracker. onActivityStopped and
     * onActivityDestroyed depend on that registration to clear a stale mActivity.
     */
    public AdFactory() {
        ActivityTracker.getInstance().addCallback(this);
    }

    /**
     * The listener is removed from the old container first. onViewDetachedFromWindow clears
     * mADContainer whichever view detached, so a replaced container detaching later would
     * otherwise wipe the new reference.
     */
    public void onAttachADContainer(ViewGroup adContainer) {
        if (mADContainer != null) {
            mADContainer.removeOnAttachStateChangeListener(this);
        }
        mADContainer = adContainer;
        if (mADContainer != null) {
            mADContainer.addOnAttachStateChangeListener(this);
        }
    }

    /**
     * Records the activity with the tracker only when the tracker has no top activity yet, so
     * getTopActivity can return something before tracking has seen any activity.
     */
    public void onAttachContext(Activity context) {
        ActivityTracker tracker = ActivityTracker.getInstance();
        Activity topActivity = tracker.getTopActivity();
        if (topActivity == null) {
            tracker.recordActivity(context);
        }
        mActivity = context;
    }

    public void loadNativeAds(JSONObject params, OnLoadListener<List<NativeAd>> listener) {
        callbackErrorLoad(listener, "No loadNativeAds implementation found !");
    }

    /**
     * Forces a single ad. NativeAdListener then unwraps the list into one NativeAd.
     */
    public void loadNativeAd(JSONObject params, OnLoadListener<NativeAd> listener) {
        try {
            params.put("adNum", 1);
        } catch (JSONException ignored) {
        }
        loadNativeAds(params, new NativeAdListener(listener));
    }

    public void loadSplashAd(JSONObject params, OnLoadListener<SplashAd> listener) {
        callbackErrorLoad(listener, "No loadSplashAd implementation found !");
    }

    public void loadRewardAd(JSONObject params, OnLoadListener<RewardAd> listener) {
        callbackErrorLoad(listener, "No loadRewardAd implementation found !");
    }

    public void loadInterstitialAd(JSONObject params, OnLoadListener<InterstitialAd> listener) {
        callbackErrorLoad(listener, "No loadInterstitialAd implementation found !");
    }

    public void loadBannerAd(JSONObject params, OnLoadListener<BannerAd> l) {
        callbackErrorLoad(l, "No loadBannerAd implementation found !");
    }

    /**
     * The default implementation reports -1 when a callback is given.
     */
    public void loadBiddingInfo(JSONObject params, OnBiddingInfoCallback callback) {
        if (callback != null)
            callback.onLoadFailed(-1, "No bidding information was obtained !");
    }

    public JSONObject getBiddingInfo(String tacticsId, String bidRequestId) {
        return null;
    }

    /**
     * Every unimplemented loader reports code 1005 with a prefixed message. A null listener is
     * skipped.
     */
    public <T> void callbackErrorLoad(OnLoadListener<T> l, String errMsg) {
        if (l != null)
            l.onLoadFailed(1005, "加载错误: " + errMsg);
    }

    /**
     * Prefers the activity passed to onAttachContext and otherwise falls back to the tracker's top
     * activity, so the result can still be null.
     */
    public Activity getActivity() {
        Activity activity = mActivity;
        if (activity == null) {
            activity = null;
        }
        return activity == null ? ActivityTracker.getInstance().getTopActivity() : activity;
    }

    /**
     * A missing, zero or negative reqTimeout falls back to MAX_REQ_TIMEOUT. For example,
     * {"reqTimeout":0} gives 5000 ms and {"reqTimeout":3000} gives 3000 ms. opt must not be null.
     */
    public <T> TimeoutEventListener<T> createTimeoutEventListener(JSONObject opt, OnLoadListener<T> listener) {
        int reqTimeout = opt.optInt("reqTimeout", MAX_REQ_TIMEOUT);
        if (reqTimeout <= 0)
            reqTimeout = MAX_REQ_TIMEOUT;
        return new TimeoutEventListener<>(listener, reqTimeout);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Stops watching the detached view and drops the container reference.
        v.removeOnAttachStateChangeListener(this);
        mADContainer = null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Clears the field only for the activity the factory holds, so other activities stopping
        // have no effect.
        if (activity == mActivity) {
            mActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity == mActivity) {
            mActivity = null;
        }
    }

    /**
     * Runs on the main looper, so the timeout message is handled on the UI thread.
     */
    @Keep
    public static class TimeoutEventListener<T> extends Handler implements OnEventListener<T> {
        public static final int WHAT_TIMEOUT = 0x00010000;
        public OnLoadListener<T> mLoadListener;
        public boolean isTimeout = false;

        /**
         * A timeout of zero or less schedules nothing, so that load never times out.
         */
        public TimeoutEventListener(OnLoadListener<T> l, long timeout) {
            super(Looper.getMainLooper());
            mLoadListener = l;
            if (timeout > 0) {
                removeMessages(WHAT_TIMEOUT);
                sendEmptyMessageDelayed(WHAT_TIMEOUT, timeout);
            }
        }

        /**
         * Removes every pending message, including the scheduled timeout.
         */
        private void cancel() {
            isTimeout = false;
            removeCallbacksAndMessages(null);
        }

        /**
         * Every message is treated as the timeout, whatever its what value. onLoadFailed runs
         * before isTimeout is set so its guard passes once and the listener receives code 1002.
         * After that, isTimeout blocks later onLoaded and onLoadFailed calls.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            onLoadFailed(1002, "加载超时！");
            isTimeout = true;
        }

        @Override
        public void onLoadFailed(int code, String error) {
            // Clearing the listener after the failure means later failures are dropped.
            if (!isTimeout && mLoadListener != null) {
                cancel();
                mLoadListener.onLoadFailed(code, error);
                mLoadListener = null;
            }
        }

        @Override
        public void onLoaded(@NonNull T ad) {
            // The listener is kept after success, so onStatusChanged can keep forwarding events
            // for the loaded ad.
            if (!isTimeout && mLoadListener != null) {
                cancel();
                mLoadListener.onLoaded(ad);
            }
        }

        /**
         * Forwards only when the wrapped listener also implements OnStatusChangedListener, and it
         * does not check isTimeout.
         */
        @Override
        public void onStatusChanged(Status status) {
            if (mLoadListener == null) {
                return;
            }
            if (mLoadListener instanceof OnStatusChangedListener) {
                ((OnStatusChangedListener) mLoadListener).onStatusChanged(status);
            }
            // these statuses end the ad's life, so no further events are forwarded
            int ordinal = status.ordinal();
            if (ordinal == 6 || ordinal == 7 || ordinal == 15) {
                mLoadListener = null;
            }
        }
    }

    /**
     * Adapts a list-based load result to a single-ad listener.
     */
    public static class NativeAdListener implements OnLoadListener {
        public OnLoadListener<NativeAd> listener;

        public NativeAdListener(OnLoadListener<NativeAd> listener) {
            this.listener = listener;
        }

        @Override
        public void onLoadFailed(int code, String error) {
            if (listener != null) {
                listener.onLoadFailed(code, error);
                listener = null;
            }
        }

        @Override
        public void onLoaded(@NonNull Object ad) {
            // Unchecked cast: a result that is not a List throws ClassCastException.
            List<NativeAd> list = (List<NativeAd>) ad;
            if (listener != null) {
                // An empty list becomes code 1001. With three ads, only the first is delivered and
                // the other two are dropped.
                if (list.isEmpty()) {
                    listener.onLoadFailed(1001, "无广告返回，请稍后再试！");
                } else {
                    NativeAd nativeAd = list.get(0);
                    if (listener instanceof OnStatusChangedListener) {
                        nativeAd.setOnStatusChangedListener((OnStatusChangedListener) listener);
                    }
                    listener.onLoaded(nativeAd);
                }
                // Cleared after either outcome, so the listener hears at most once.
                listener = null;
            }
        }
    }
}
