/*
 * Receives ad events from the com.miui.zeus.mimo.sdk native, banner, interstitial, reward video
 * and splash listener interfaces through one object and forwards each one to a single
 * ProxyInvocationHandler2. Every callback packs its parameters into an Object array in declaration
 * order and calls delegate.onMethodFailed with its own method name, so the receiver tells events
 * apart only by that name and the argument count. The static create method builds the bridge and
 * asks the delegate to wrap it with createProxy, returning the unwrapped bridge if that call
 * throws.
 */
package com.syvaren.sdk;

import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

/**
 * 聚合回调处理代理
 *
 */
public class AdCallbackBridge implements com.miui.zeus.mimo.sdk.NativeAd.NativeAdLoadListener,
        com.miui.zeus.mimo.sdk.NativeAd.NativeAdInteractionListener,
        com.miui.zeus.mimo.sdk.BannerAd.BannerLoadListener,
        com.miui.zeus.mimo.sdk.BannerAd.BannerInteractionListener,
        com.miui.zeus.mimo.sdk.InterstitialAd.InterstitialAdLoadListener,
        com.miui.zeus.mimo.sdk.InterstitialAd.InterstitialAdInteractionListener,
        RewardVideoAd.RewardVideoLoadListener, RewardVideoAd.RewardVideoInteractionListener,
        com.miui.zeus.mimo.sdk.SplashAd.SplashAdListener {
    /**
     * Target of every forwarded callback; the null check in each callback means a bridge holding a
     * null delegate drops events instead of throwing.
     */
    public final ProxyInvocationHandler2 delegate;

    /**
     * Stores the delegate without wrapping it; create is the path that also applies createProxy.
     */
    public AdCallbackBridge(ProxyInvocationHandler2 delegate) {
        this.delegate = delegate;
    }

    /**
     * 实例化
     *
     * @param delegate 回调分发对象
     * @return 代理对象
     */
    public static AdCallbackBridge create(ProxyInvocationHandler2 delegate) {
        AdCallbackBridge element = new AdCallbackBridge(delegate);
        // If delegate is null, createProxy throws a NullPointerException that the catch absorbs,
        // so create still returns a bare bridge whose callbacks all do nothing.
        try {
            return delegate.createProxy(element);
        } catch (Throwable t) {
            // Logs the failure with its full stack trace and falls through to return the unwrapped
            // bridge, so create never returns null.
            SdkUtils.logError("XM-Callback", StringHelper.newBuilder("newInstance -> \n").append(SdkUtils.stackTraceToString(t)).toString());
        }
        return element;
    }

    /**
     * Zero-argument callbacks such as this one pass an empty array, so the receiver sees only the
     * name; the array is built before the null check and discarded when there is no delegate.
     */
    @Override
    public void onAdClick() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onAdClick", args);
        }
    }

    @Override
    public void onAdClosed() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onAdClosed", args);
        }
    }

    @Override
    public void onAdDismiss() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onAdDismiss", args);
        }
    }

    @Override
    public void onAdDismissed() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onAdDismissed", args);
        }
    }

    @Override
    public void onAdFailed(String msg) {
        // The message is forwarded as given, null included, as the only array element.
        Object[] args = {msg};
        if (delegate != null) {
            delegate.onMethodFailed("onAdFailed", args);
        }
    }

    @Override
    public void onAdLoadFailed(int code, String msg) {
        // The int code is autoboxed, so onAdLoadFailed(-1, "x") reaches the delegate as the name
        // plus the array [Integer -1, "x"].
        Object[] args = {code, msg};
        if (delegate != null) {
            delegate.onMethodFailed("onAdLoadFailed", args);
        }
    }

    /**
     * Shares the name onAdLoadSuccess with the no-argument overload at the end of the class; the
     * receiver can only tell them apart by array length, 1 here and 0 there.
     */
    @Override
    public void onAdLoadSuccess(NativeAdData data) {
        Object[] args = {data};
        if (delegate != null) {
            delegate.onMethodFailed("onAdLoadSuccess", args);
        }
    }

    @Override
    public void onAdLoaded() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onAdLoaded", args);
        }
    }

    @Override
    public void onAdPresent() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onAdPresent", args);
        }
    }

    @Override
    public void onAdRenderFailed() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onAdRenderFailed", args);
        }
    }

    @Override
    public void onAdRequestSuccess() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onAdRequestSuccess", args);
        }
    }

    @Override
    public void onAdShow() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onAdShow", args);
        }
    }

    @Override
    public void onBannerAdLoadSuccess() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onBannerAdLoadSuccess", args);
        }
    }

    @Override
    public void onPicAdEnd() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onPicAdEnd", args);
        }
    }

    /**
     * Same Integer and String layout as onAdLoadFailed, under its own name.
     */
    @Override
    public void onRenderFail(int code, String msg) {
        Object[] args = {code, msg};
        if (delegate != null) {
            delegate.onMethodFailed("onRenderFail", args);
        }
    }

    @Override
    public void onRenderSuccess() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onRenderSuccess", args);
        }
    }

    @Override
    public void onReward() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onReward", args);
        }
    }

    @Override
    public void onVideoComplete() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onVideoComplete", args);
        }
    }

    @Override
    public void onVideoEnd() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onVideoEnd", args);
        }
    }

    @Override
    public void onVideoPause() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onVideoPause", args);
        }
    }

    @Override
    public void onVideoResume() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onVideoResume", args);
        }
    }

    @Override
    public void onVideoSkip() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onVideoSkip", args);
        }
    }

    @Override
    public void onVideoStart() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onVideoStart", args);
        }
    }

    /**
     * Dispatched under the same name as the NativeAdData overload, but with an empty array.
     */
    @Override
    public void onAdLoadSuccess() {
        Object[] args = {};
        if (delegate != null) {
            delegate.onMethodFailed("onAdLoadSuccess", args);
        }
    }
}
