/*
 * Receives Huawei ad callbacks and native ad load results, and passes each one to a single
 * handler's onMethodFailed as a method name plus an argument array. A null handler turns every
 * callback into a no-op. The static safeCall tries to wrap a callback in a proxy from the handler
 * and falls back to the plain callback if that fails.
 */
package com.syvaren.sdk;

import com.huawei.hms.ads.AdListener;

/**
 * 将华为广告回调转发给代理处理
 */
public class HuaweiAdListener extends AdListener implements com.huawei.hms.ads.nativead.NativeAd.NativeAdLoadedListener {
    public final ProxyInvocationHandler2 adapter;

    public HuaweiAdListener(ProxyInvocationHandler2 adapter) {
        this.adapter = adapter;
    }

    /**
     * 创建代理
     */
    public static <Callback> Callback safeCall(final ProxyInvocationHandler2 handler,
                                               final Callback callback) {
        try {
            // Any throwable, not only exceptions, is caught and logged with its stack trace under
            // "HW-Callback". The original callback is then returned, so the caller still gets an
            // object.
            return handler.createProxy(callback);
        } catch (Throwable e) {
            String msg = StringHelper.newBuilder("newInstance -> \n")
                    .append(SdkUtils.stackTraceToString(e)).toString();
            SdkUtils.logError("HW-Callback", msg);
        }
        return callback;
    }

    @Override
    public void onAdClicked() {
        // Callbacks without parameters pass an empty array. The name string is what the handler is
        // given to tell callbacks apart.
        final Object[] args = new Object[0];
        if (null != adapter) {
            this.adapter.onMethodFailed("onAdClicked", args);
        }
    }

    @Override
    public void onAdClosed() {
        final Object[] args = new Object[0];
        if (null != adapter) {
            adapter.onMethodFailed("onAdClosed", args);
        }
    }

    @Override
    public void onAdFailed(int i) {
        // The int error code is boxed into the argument array.
        final Object[] args = new Object[]{i};
        if (null != adapter) {
            adapter.onMethodFailed("onAdFailed", args);
        }
    }

    @Override
    public void onAdImpression() {
        final Object[] args = new Object[0];
        if (null != adapter) {
            adapter.onMethodFailed("onAdImpression", args);
        }
    }

    @Override
    public void onAdLeave() {
        final Object[] args = new Object[0];
        if (null != adapter) {
            adapter.onMethodFailed("onAdLeave", args);
        }
    }

    @Override
    public void onAdLoaded() {
        final Object[] args = new Object[0];
        if (null != adapter) {
            adapter.onMethodFailed("onAdLoaded", args);
        }
    }

    @Override
    public void onAdOpened() {
        final Object[] args = new Object[0];
        if (null != adapter) {
            adapter.onMethodFailed("onAdOpened", args);
        }
    }

    @Override
    public void onNativeAdLoaded(com.huawei.hms.ads.nativead.NativeAd nativeAd) {
        // The native ad object is passed through as the only argument.
        final Object[] args = new Object[]{nativeAd};
        if (null != adapter) {
            adapter.onMethodFailed("onNativeAdLoaded", args);
        }
    }

}
