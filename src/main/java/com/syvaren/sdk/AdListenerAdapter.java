/*
 * Receives callbacks from the imported ad listener interfaces (native, banner, interstitial,
 * reward video, splash, event and media) and turns each into one uniform call on a
 * ProxyInvocationHandler2. That call carries the callback's method name as a string and its
 * arguments packed into an Object array. create builds the adapter and lets the handler substitute
 * its own object for it, falling back to the plain adapter if that throws. No state is kept
 * besides the handler, so callbacks may arrive in any order and any number of times.
 */
package com.syvaren.sdk;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * One instance can be registered with any of these ad types, because a method name declared by
 * several interfaces is implemented once here and reported once.
 */
public class AdListenerAdapter implements NativeADUnifiedListener, UnifiedBannerADListener,
        UnifiedInterstitialADListener, UnifiedInterstitialMediaListener,
        RewardVideoADListener, SplashADListener, NativeADEventListener, NativeADMediaListener {

    /**
     * Receiver of every forwarded callback; when null, each callback below is dropped by its null
     * check.
     */
    public final ProxyInvocationHandler2 target;

    public AdListenerAdapter(ProxyInvocationHandler2 target) {
        this.target = target;
    }

    /**
     * Returns whatever target.createProxy yields for a new adapter. For example, if target is
     * null, createProxy throws a NullPointerException, the catch logs it, and the unwrapped
     * adapter is returned, whose callbacks then do nothing.
     */
    public static AdListenerAdapter create(ProxyInvocationHandler2 target) {
        AdListenerAdapter result = new AdListenerAdapter(target);
        try {
            return target.createProxy(result);
        } catch (Throwable t) {
            // Catching Throwable rather than Exception keeps errors from createProxy out of the
            // caller's setup path; the full stack trace is logged instead.
            SdkUtils.logError("GDT-Callback", StringHelper.newBuilder("newInstance -> \n")
                    .append(SdkUtils.stackTraceToString(t)).toString());
        }
        return result;
    }

    /**
     * Every callback follows this pattern: build the argument array in declaration order, empty
     * when there are none, and forward it under the exact method name so the handler can dispatch
     * by name.
     */
    @Override
    public void onADClick() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADClick", args);
    }

    @Override
    public void onADClicked() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADClicked", args);
    }

    @Override
    public void onADClose() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADClose", args);
    }

    @Override
    public void onADClosed() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADClosed", args);
    }

    @Override
    public void onADDismissed() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADDismissed", args);
    }

    @Override
    public void onADError(AdError adError) {
        // The AdError is forwarded unchanged as the only argument.
        Object[] args = {adError};
        if (target != null) target.onMethodFailed("onADError", args);
    }

    @Override
    public void onADExpose() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADExpose", args);
    }

    @Override
    public void onADExposed() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADExposed", args);
    }

    @Override
    public void onADExposure() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADExposure", args);
    }

    @Override
    public void onADLeftApplication() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADLeftApplication", args);
    }

    @Override
    public void onADLoad() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADLoad", args);
    }

    @Override
    public void onADLoaded(long l) {
        // The primitive is autoboxed, so the handler finds a Long in args[0].
        Object[] args = {l};
        if (target != null) target.onMethodFailed("onADLoaded", args);
    }

    @Override
    public void onADOpened() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADOpened", args);
    }

    @Override
    public void onADPresent() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADPresent", args);
    }

    @Override
    public void onADReceive() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADReceive", args);
    }

    @Override
    public void onADShow() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADShow", args);
    }

    @Override
    public void onADStatusChanged() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onADStatusChanged", args);
    }

    @Override
    public void onADTick(long l) {
        Object[] args = {l};
        if (target != null) target.onMethodFailed("onADTick", args);
    }

    @Override
    public void onError(AdError adError) {
        Object[] args = {adError};
        if (target != null) target.onMethodFailed("onError", args);
    }

    @Override
    public void onNoAD(AdError adError) {
        Object[] args = {adError};
        if (target != null) target.onMethodFailed("onNoAD", args);
    }

    @Override
    public void onRenderFail() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onRenderFail", args);
    }

    @Override
    public void onRenderSuccess() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onRenderSuccess", args);
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The reward map is passed by reference, so the handler sees the same map object the
        // listener received.
        Object[] args = {map};
        if (target != null) target.onMethodFailed("onReward", args);
    }

    @Override
    public void onVideoCached() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onVideoCached", args);
    }

    @Override
    public void onVideoClicked() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onVideoClicked", args);
    }

    @Override
    public void onVideoComplete() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onVideoComplete", args);
    }

    @Override
    public void onVideoCompleted() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onVideoCompleted", args);
    }

    @Override
    public void onVideoError(AdError adError) {
        Object[] args = {adError};
        if (target != null) target.onMethodFailed("onVideoError", args);
    }

    @Override
    public void onVideoInit() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onVideoInit", args);
    }

    @Override
    public void onVideoLoaded(int i) {
        // Autoboxed to Integer, unlike the long-valued callbacks, which arrive as Long.
        Object[] args = {i};
        if (target != null) target.onMethodFailed("onVideoLoaded", args);
    }

    @Override
    public void onVideoLoading() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onVideoLoading", args);
    }

    @Override
    public void onVideoPageClose() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onVideoPageClose", args);
    }

    @Override
    public void onVideoPageOpen() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onVideoPageOpen", args);
    }

    @Override
    public void onVideoPause() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onVideoPause", args);
    }

    @Override
    public void onVideoReady() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onVideoReady", args);
    }

    @Override
    public void onVideoResume() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onVideoResume", args);
    }

    @Override
    public void onVideoStart() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onVideoStart", args);
    }

    @Override
    public void onVideoStop() {
        Object[] args = new Object[0];
        if (target != null) target.onMethodFailed("onVideoStop", args);
    }

    /**
     * Reported under the same name as the no-argument onVideoReady; a handler tells them apart
     * only by args length, 1 here versus 0.
     */
    @Override
    public void onVideoReady(long l) {
        Object[] args = {l};
        if (target != null) target.onMethodFailed("onVideoReady", args);
    }

    /**
     * Shares the name onADLoaded with the long-valued overload; here args[0] is the list of loaded
     * native ads, so a handler must check the argument's type as well as the name.
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> dataList) {
        Object[] args = {dataList};
        if (target != null) target.onMethodFailed("onADLoaded", args);
    }
}
