/*
 * Implements every Pangle listener interface on one object, so a single ProxyInvocationHandler2
 * can receive load results, express and native interaction, video, dislike and download events for
 * any ad type. Each callback passes its name and parameters, in declaration order and with
 * primitives boxed, to forward, which hands them to the handler's onMethodFailed. Where interfaces
 * declare the same signature, one override serves all of them. Overloads such as onAdShow and
 * onAdClicked reach the handler under one name and differ only in argument count and types.
 */
package com.syvaren.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

/**
 * One object for every Pangle load, interaction, video, dislike and download listener: each
 * callback forwards its own name and its arguments, as an Object array, to the handler's
 * onMethodFailed; a null handler drops them.
 */
public class ListenerFactory implements TTAdNative.FeedAdListener, TTAdNative.NativeExpressAdListener,
        TTAdNative.SplashAdListener, TTAdNative.FullScreenVideoAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback,
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, TTSplashAd.AdInteractionListener,
        TTNativeAd.AdInteractionListener, TTFeedAd.VideoAdListener, TTAppDownloadListener {
    /**
     * Set once in the constructor; with a null handler every callback does nothing.
     */
    public final ProxyInvocationHandler2 handler;

    public ListenerFactory(ProxyInvocationHandler2 handler) {
        this.handler = handler;
    }

    public static ListenerFactory create(ProxyInvocationHandler2 handler) {
        return new ListenerFactory(handler);
    }

    /**
     * Each call builds a new Object array from the varargs; a parameterless callback passes an
     * empty array.
     */
    private void forward(String method, Object... args) {
        if (handler != null) {
            handler.onMethodFailed(method, args);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // This one override satisfies every implemented listener that declares onError(int,
        // String), so the handler gets the same name whichever load failed.
        forward("onError", code, msg);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        forward("onFeedAdLoad", ads);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        forward("onNativeExpressAdLoad", ads);
    }

    @Override
    public void onTimeout() {
        forward("onTimeout");
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        forward("onSplashAdLoad", ad);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        forward("onFullScreenVideoAdLoad", ad);
    }

    @Override
    public void onFullScreenVideoCached() {
        forward("onFullScreenVideoCached");
    }

    /**
     * The (View, int) overload: args has length 2 with an Integer second element, unlike the
     * (View, TTNativeAd) onAdClicked below, which arrives under the same name.
     */
    @Override
    public void onAdClicked(View view, int type) {
        forward("onAdClicked", view, type);
    }

    /**
     * Three onAdShow variants share this name: () gives args.length 0, (TTNativeAd) gives 1, and
     * (View, int) gives 2, so a handler can split them by length.
     */
    @Override
    public void onAdShow(View view, int type) {
        forward("onAdShow", view, type);
    }

    @Override
    public void onRenderFail(int code, String msg) {
        forward("onRenderFail", code, msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // width and height are boxed to Float, so args[1] and args[2] must be cast to float; a
        // cast to int throws ClassCastException.
        forward("onRenderSuccess", view, width, height);
    }

    @Override
    public void onShow() {
        forward("onShow");
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // Arrives as Integer, String and Boolean at args[0], args[1] and args[2].
        forward("onSelected", position, value, enforce);
    }

    @Override
    public void onCancel() {
        forward("onCancel");
    }

    @Override
    public void onAdShow() {
        forward("onAdShow");
    }

    @Override
    public void onAdVideoBarClick() {
        forward("onAdVideoBarClick");
    }

    @Override
    public void onAdClose() {
        forward("onAdClose");
    }

    @Override
    public void onVideoComplete() {
        forward("onVideoComplete");
    }

    @Override
    public void onSkippedVideo() {
        forward("onSkippedVideo");
    }

    @Override
    public void onAdSkip() {
        forward("onAdSkip");
    }

    @Override
    public void onAdTimeOver() {
        forward("onAdTimeOver");
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        forward("onAdClicked", view, ad);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        forward("onAdCreativeClick", view, ad);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        forward("onAdShow", ad);
    }

    @Override
    public void onVideoLoad(TTFeedAd ad) {
        forward("onVideoLoad", ad);
    }

    @Override
    public void onVideoError(int code, int extra) {
        // Both values are ints, boxed as Integer at args[0] and args[1].
        forward("onVideoError", code, extra);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        forward("onVideoAdStartPlay", ad);
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        forward("onVideoAdPaused", ad);
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        forward("onVideoAdContinuePlay", ad);
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        forward("onVideoAdComplete", ad);
    }

    @Override
    public void onIdle() {
        forward("onIdle");
    }

    @Override
    public void onDownloadActive(long total, long current, String fileName, String appName) {
        // total and current are boxed to Long, so a handler must cast them to long; casting to int
        // throws ClassCastException.
        forward("onDownloadActive", total, current, fileName, appName);
    }

    @Override
    public void onDownloadPaused(long total, long current, String fileName, String appName) {
        forward("onDownloadPaused", total, current, fileName, appName);
    }

    @Override
    public void onDownloadFailed(long total, long current, String fileName, String appName) {
        forward("onDownloadFailed", total, current, fileName, appName);
    }

    @Override
    public void onDownloadFinished(long total, String fileName, String appName) {
        // There is no current value here, so fileName sits at args[1] rather than args[2] as in
        // the other download callbacks.
        forward("onDownloadFinished", total, fileName, appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        // Only the two strings are passed; there are no sizes at args[0].
        forward("onInstalled", fileName, appName);
    }
}
