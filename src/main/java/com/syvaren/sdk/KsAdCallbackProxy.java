/*
 * Funnels the com.kwad ad library's callbacks for loading, ad interaction, video playback, rewards
 * and app downloads into one ProxyInvocationHandler2. Each method boxes its arguments into an
 * Object array and passes them with the method's name to onMethodFailed, doing nothing when the
 * handler is null. create builds an instance and asks the handler to wrap it through createProxy,
 * falling back to the plain instance if that throws. Where several implemented interfaces declare
 * the same method, the one body here serves them all, so the handler sees only a name and
 * arguments.
 */
package com.syvaren.sdk;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.List;

public class KsAdCallbackProxy implements KsLoadManager.NativeAdListener, KsLoadManager.InterstitialAdListener,
        KsLoadManager.FullScreenVideoAdListener, KsLoadManager.RewardVideoAdListener,
        KsLoadManager.SplashScreenAdListener, KsNativeAd.AdInteractionListener,
        KsNativeAd.VideoPlayListener, KsInterstitialAd.AdInteractionListener,
        KsFullScreenVideoAd.FullScreenVideoAdInteractionListener,
        KsRewardVideoAd.RewardAdInteractionListener, KsSplashScreenAd.SplashScreenAdInteractionListener,
        KsAppDownloadListener {
    /**
     * May be null; then every callback is a no-op and handleDownloadDialog still returns false.
     */
    public final ProxyInvocationHandler2 handler;
    public KsAdCallbackProxy(ProxyInvocationHandler2 handler){this.handler = handler;}
    /**
     * With a null proxy, createProxy throws a NullPointerException that is caught below, so the
     * caller gets a plain instance whose handler is null and which ignores every callback.
     */
    public static KsAdCallbackProxy create(ProxyInvocationHandler2 proxy){
        final KsAdCallbackProxy ret = new KsAdCallbackProxy(proxy);
        try {
            // Whatever createProxy returns replaces the plain instance; any Throwable, errors
            // included, is logged with its stack trace and the plain instance is returned instead.
            return proxy.createProxy(ret);
        } catch (Throwable e) {
            SdkUtils.logError("KS-Callback", "newInstance -> \n" + SdkUtils.stackTraceToString(e));
            return ret;
        }
    }

    @Override
    public void onRequestResult(int i) {
        // The int is autoboxed to Integer, giving the handler a one-element array.
        final Object[] p = {i};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onRequestResult", p);
        }
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // The list is forwarded exactly as received, null included, so the handler must cope with
        // null or empty lists.
        final Object[] p = {list};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onNativeAdLoad", p);
        }
    }

    @Override
    public void onError(int i, String s) {
        // Any implemented interface that declares onError(int, String) ends up here; the array
        // holds the code as Integer, then the message.
        final Object[] p = {i, s};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onError", p);
        }
    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
        // Interstitial load results are forwarded under their own name, list unchanged and
        // possibly null.
        final Object[] p = {list};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onInterstitialAdLoad", p);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        // Forwarded separately from onFullScreenVideoResult below, each under its own name.
        final Object[] p = {list};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onFullScreenVideoAdLoad", p);
        }
    }

    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
        // Same array shape as onFullScreenVideoAdLoad, but a distinct name, so the handler can
        // treat the two events differently.
        final Object[] p = {list};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onFullScreenVideoResult", p);
        }
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        // The reward list, possibly null, is the single element.
        final Object[] p = {list};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onRewardVideoAdLoad", p);
        }
    }

    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
        // Kept apart from onRewardVideoAdLoad by name only; the argument shape is identical.
        final Object[] p = {list};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onRewardVideoResult", p);
        }
    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
        // Unlike the other load callbacks, a single splash ad rather than a list is forwarded; it
        // may be null.
        final Object[] p = {ksSplashScreenAd};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onSplashScreenAdLoad", p);
        }
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        // The click listener is only handed on; nothing here invokes it.
        final Object[] p = {onClickListener};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("handleDownloadDialog", p);
        }
        // false is returned whatever the handler does and even when there is no handler.
        return false;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        // Forwarded as onAdClicked with two elements; the no-argument onAdClicked below uses the
        // same name with an empty array, so the handler must tell them apart by array length.
        final Object[] p = {view, ksNativeAd};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onAdClicked", p);
        }
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        // Shares the name onAdShow with the no-argument overload below; here the array has one
        // element, there it is empty.
        final Object[] p = {ksNativeAd};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onAdShow", p);
        }
    }

    @Override
    public void onVideoPlayReady() {
        // Callbacks without parameters pass an empty array, never null.
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onVideoPlayReady", p);
        }
    }

    @Override
    public void onVideoPlayStart() {
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onVideoPlayStart", p);
        }
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        // Both ints are boxed in declaration order, i first, then i1.
        final Object[] p = {i, i1};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onVideoPlayError", p);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onVideoPlayEnd", p);
        }
    }

    @Override
    public void onAdShow() {
        // Empty-array form of onAdShow; see the one-argument overload above.
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onAdShow", p);
        }
    }

    @Override
    public void onAdClicked() {
        // Empty-array form of onAdClicked; the two-argument overload above sends view and ad.
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onAdClicked", p);
        }
    }

    @Override
    public void onAdShowError(int i, String s) {
        // The array holds the error code as Integer, then the message.
        final Object[] p = {i, s};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onAdShowError", p);
        }
    }

    @Override
    public void onAdShowStart() {
        // Show start, show end and show error are reported as separate names.
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onAdShowStart", p);
        }
    }

    @Override
    public void onAdShowEnd() {
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onAdShowEnd", p);
        }
    }

    @Override
    public void onSkippedAd() {
        // Kept distinct from onSkippedVideo further down, which uses its own name.
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onSkippedAd", p);
        }
    }

    @Override
    public void onAdClosed() {
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onAdClosed", p);
        }
    }

    @Override
    public void onPageDismiss() {
        // Forwarded with an empty array like the other lifecycle events.
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onPageDismiss", p);
        }
    }

    @Override
    public void onVideoPlayPause() {
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onVideoPlayPause", p);
        }
    }

    @Override
    public void onVideoPlayResume() {
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onVideoPlayResume", p);
        }
    }

    @Override
    public void onVideoSkipToEnd(long l) {
        // The long is boxed to Long, not Integer, which matters if the handler casts the element.
        final Object[] p = {l};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onVideoSkipToEnd", p);
        }
    }

    @Override
    public void onSkippedVideo() {
        // A separate event name from onSkippedAd above, though both carry no arguments.
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onSkippedVideo", p);
        }
    }

    @Override
    public void onVideoPlayComplete() {
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onVideoPlayComplete", p);
        }
    }

    @Override
    public void onRewardStepVerify(int i, int i1) {
        // Both ints go through unchanged and in order; no check on their values is made here.
        final Object[] p = {i, i1};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onRewardStepVerify", p);
        }
    }

    @Override
    public void onExtraRewardVerify(int i) {
        // The single int is boxed to Integer as the only element.
        final Object[] p = {i};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onExtraRewardVerify", p);
        }
    }

    @Override
    public void onRewardVerify() {
        // No-argument verify event; the step and extra variants above carry ints.
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onRewardVerify", p);
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
        // The download tips dialog events (show, dismiss, cancel) are each forwarded under their
        // own name.
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onDownloadTipsDialogShow", p);
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onDownloadTipsDialogDismiss", p);
        }
    }

    @Override
    public void onIdle() {
        // Download state callbacks from KsAppDownloadListener follow, each with an empty array
        // except onProgressUpdate.
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onIdle", p);
        }
    }

    @Override
    public void onDownloadStarted() {
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onDownloadStarted", p);
        }
    }

    @Override
    public void onProgressUpdate(int i) {
        // The progress value is forwarded as given; no range check or clamping happens here.
        final Object[] p = {i};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onProgressUpdate", p);
        }
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onDownloadTipsDialogCancel", p);
        }
    }

    @Override
    public void onDownloadFinished() {
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onDownloadFinished", p);
        }
    }

    @Override
    public void onDownloadFailed() {
        // Failure carries no code or message, so the handler gets an empty array.
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onDownloadFailed", p);
        }
    }

    @Override
    public void onInstalled() {
        // Last download state; nothing here ends or resets the forwarding, so later callbacks
        // still reach the handler.
        final Object[] p = {};
        final ProxyInvocationHandler2 h = this.handler;
        if (null != h) {
            h.onMethodFailed("onInstalled", p);
        }
    }

}
