/*
 * Implements six Vivo listener interfaces so that one instance can be handed to any Vivo ad type,
 * and the handler's onMethodFailed then dispatches on the forwarded name. Callbacks that share a
 * name across interfaces forward the same string and differ only in their arguments. For example,
 * onAdReady comes with a View or with none, and onAdShow with or without a NativeResponse. A
 * handler that must tell them apart has to inspect args.
 */
package com.syvaren.sdk;

import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import java.util.List;

/**
 * One object for every Vivo listener: each callback forwards its own name and its arguments, as an
 * Object array, to the handler's onMethodFailed; a null handler drops them.
 */
public class VivoListenerAdapter implements UnifiedVivoBannerAdListener, UnifiedVivoInterstitialAdListener,
        UnifiedVivoRewardVideoAdListener, UnifiedVivoSplashAdListener, NativeAdListener, MediaListener {
    public final ProxyInvocationHandler2 handler;

    public VivoListenerAdapter(ProxyInvocationHandler2 handler) {
        this.handler = handler;
    }

    /**
     * Same as the constructor.
     */
    public static VivoListenerAdapter create(ProxyInvocationHandler2 handler) {
        return new VivoListenerAdapter(handler);
    }

    /**
     * Varargs pack the arguments into an Object array, so a callback with no arguments passes an
     * empty array, not null.
     */
    private void forward(String method, Object... args) {
        if (handler != null) {
            handler.onMethodFailed(method, args);
        }
    }

    @Override
    public void onAdReady(View view) {
        forward("onAdReady", view);
    }

    @Override
    public void onAdReady() {
        forward("onAdReady");
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        forward("onAdFailed", error);
    }

    @Override
    public void onAdShow() {
        forward("onAdShow");
    }

    @Override
    public void onAdClick() {
        forward("onAdClick");
    }

    @Override
    public void onAdClose() {
        forward("onAdClose");
    }

    @Override
    public void onRewardVerify() {
        forward("onRewardVerify");
    }

    /**
     * onADClicked and onAdClick are forwarded as different names, so a handler must match each
     * spelling it expects.
     */
    @Override
    public void onADClicked() {
        forward("onADClicked");
    }

    @Override
    public void onAdSkip() {
        forward("onAdSkip");
    }

    @Override
    public void onAdTimeOver() {
        forward("onAdTimeOver");
    }

    /**
     * The whole list of native responses travels as a single element, args[0], not spread across
     * args.
     */
    @Override
    public void onADLoaded(List<NativeResponse> responses) {
        forward("onADLoaded", responses);
    }

    @Override
    public void onNoAD(AdError error) {
        forward("onNoAD", error);
    }

    @Override
    public void onClick(NativeResponse response) {
        forward("onClick", response);
    }

    @Override
    public void onAdShow(NativeResponse response) {
        forward("onAdShow", response);
    }

    /**
     * Media playback callbacks are forwarded by name like the ad callbacks, so the handler tells
     * them apart only by the name string.
     */
    @Override
    public void onVideoStart() {
        forward("onVideoStart");
    }

    @Override
    public void onVideoPause() {
        forward("onVideoPause");
    }

    @Override
    public void onVideoPlay() {
        forward("onVideoPlay");
    }

    @Override
    public void onVideoError(VivoAdError error) {
        forward("onVideoError", error);
    }

    @Override
    public void onVideoCompletion() {
        forward("onVideoCompletion");
    }

    @Override
    public void onVideoCached() {
        forward("onVideoCached");
    }
}
