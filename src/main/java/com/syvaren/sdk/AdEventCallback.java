/*
 * Gathers the Baidu ad SDK listener interfaces for feed, banner view, reward video, splash, native
 * interaction, native video, privacy and express interstitial into one object, and forwards each
 * event by name to a ProxyInvocationHandler2. Each override puts its arguments into an Object
 * array, boxing primitives, and calls target.onMethodFailed with the callback's own method name,
 * whatever the event means. The handler then decides what to do with it. create builds the
 * instance and tries to wrap it with the handler's createProxy, falling back to the plain instance
 * if that throws. Overloads that share a name reach the handler under that one name and differ
 * only in argument count and types.
 */
package com.syvaren.sdk;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import java.util.List;

import org.json.JSONObject;

public class AdEventCallback implements BaiduNativeManager.FeedAdListener, AdViewListener, RewardVideoAd.RewardVideoAdListener, SplashInteractionListener, NativeResponse.AdInteractionListener, INativeVideoListener, NativeResponse.AdPrivacyListener, ExpressInterstitialListener {
    /**
     * Receives every forwarded event; it is final and set once in the constructor. Every callback
     * checks it for null, so a null handler makes each event a silent no-op.
     */
    public final ProxyInvocationHandler2 target;

    public AdEventCallback(ProxyInvocationHandler2 proxyInvocationHandler2) {
        this.target = proxyInvocationHandler2;
    }

    /**
     * Preferred factory: it returns whatever createProxy yields for a new callback. Because
     * Throwable is caught, any failure, errors included, is logged with its stack trace under the
     * BQT-Callback tag, and the unwrapped callback is returned so events still reach the handler
     * directly.
     */
    public static AdEventCallback create(ProxyInvocationHandler2 proxyInvocationHandler2) {
        AdEventCallback callback = new AdEventCallback(proxyInvocationHandler2);
        try {
            return proxyInvocationHandler2.createProxy(callback);
        } catch (Throwable th) {
            SdkUtils.logError("BQT-Callback", StringHelper.newBuilder("newInstance -> \n").append(SdkUtils.stackTraceToString(th)).toString());
            return callback;
        }
    }

    @Override
    public void onADExposed() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            // No-argument events pass an empty array, so the handler sees objArr.length == 0 and
            // must not index into it.
            target.onMethodFailed("onADExposed", new Object[0]);
        }
    }

    @Override
    public void onADExposureFailed() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onADExposureFailed", new Object[0]);
        }
    }

    @Override
    public void onADFunctionClick() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onADFunctionClick", new Object[0]);
        }
    }

    @Override
    public void onADLoaded() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onADLoaded", new Object[0]);
        }
    }

    @Override
    public void onADPermissionClose() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onADPermissionClose", new Object[0]);
        }
    }

    @Override
    public void onADPermissionShow() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onADPermissionShow", new Object[0]);
        }
    }

    @Override
    public void onADPrivacyClick() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onADPrivacyClick", new Object[0]);
        }
    }

    @Override
    public void onADStatusChanged() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onADStatusChanged", new Object[0]);
        }
    }

    @Override
    public void onAdCacheFailed() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onAdCacheFailed", new Object[0]);
        }
    }

    @Override
    public void onAdCacheSuccess() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onAdCacheSuccess", new Object[0]);
        }
    }

    @Override
    public void onAdClick(JSONObject jSONObject) {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            // The JSONObject becomes objArr[0]; it may be null if the SDK passes null.
            target.onMethodFailed("onAdClick", jSONObject);
        }
    }

    @Override
    public void onAdClose() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onAdClose", new Object[0]);
        }
    }

    @Override
    public void onAdDismissed() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onAdDismissed", new Object[0]);
        }
    }

    @Override
    public void onAdFailed(int i, String str) {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            // The code is boxed with Integer.valueOf so a handler can cast objArr[0] to Integer,
            // as HuaweiRewardAd.onMethodFailed does, with the message at objArr[1].
            target.onMethodFailed("onAdFailed", Integer.valueOf(i), str);
        }
    }

    @Override
    public void onAdLoaded() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onAdLoaded", new Object[0]);
        }
    }

    @Override
    public void onAdPresent() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onAdPresent", new Object[0]);
        }
    }

    @Override
    public void onAdReady(AdView adView) {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            // The ready AdView itself is handed to the handler as the single argument.
            target.onMethodFailed("onAdReady", adView);
        }
    }

    @Override
    public void onAdShow(JSONObject jSONObject) {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onAdShow", jSONObject);
        }
    }

    @Override
    public void onAdSkip(float f) {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            // The float is boxed, so the handler receives a Float at objArr[0].
            target.onMethodFailed("onAdSkip", Float.valueOf(f));
        }
    }

    @Override
    public void onAdSwitch() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onAdSwitch", new Object[0]);
        }
    }

    @Override
    public void onAdUnionClick() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onAdUnionClick", new Object[0]);
        }
    }

    @Override
    public void onCompletion() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onCompletion", new Object[0]);
        }
    }

    @Override
    public void onError() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onError", new Object[0]);
        }
    }

    @Override
    public void onLpClosed() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onLpClosed", new Object[0]);
        }
    }

    @Override
    public void onNativeFail(int i, String str) {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onNativeFail", Integer.valueOf(i), str);
        }
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            // The whole list is one element, objArr[0], and is not spread into separate arguments;
            // an empty list still yields a one-element array.
            target.onMethodFailed("onNativeLoad", list);
        }
    }

    @Override
    public void onNoAd(int i, String str) {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onNoAd", Integer.valueOf(i), str);
        }
    }

    @Override
    public void onPause() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onPause", new Object[0]);
        }
    }

    @Override
    public void onRenderingStart() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onRenderingStart", new Object[0]);
        }
    }

    @Override
    public void onResume() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onResume", new Object[0]);
        }
    }

    @Override
    public void onRewardVerify(boolean z) {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            // The boolean arrives boxed as a Boolean at objArr[0].
            target.onMethodFailed("onRewardVerify", Boolean.valueOf(z));
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onVideoDownloadFailed", new Object[0]);
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onVideoDownloadSuccess", new Object[0]);
        }
    }

    @Override
    public void playCompletion() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("playCompletion", new Object[0]);
        }
    }

    /**
     * Shares its name with the no-argument onADExposureFailed, so the handler can tell the two
     * apart only by objArr.length, 1 here against 0.
     */
    @Override
    public void onADExposureFailed(int i) {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onADExposureFailed", Integer.valueOf(i));
        }
    }

    @Override
    public void onAdClick() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            // Forwarded as "onAdClick" just like the JSONObject overload, so a handler reading
            // objArr[0] must first check that the array is not empty.
            target.onMethodFailed("onAdClick", new Object[0]);
        }
    }

    @Override
    public void onAdClose(float f) {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            // "onAdClose" has three forms: no arguments, a Float and a JSONObject. A handler keyed
            // only on the name gets all three, with differing objArr contents.
            target.onMethodFailed("onAdClose", Float.valueOf(f));
        }
    }

    @Override
    public void onAdShow() {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onAdShow", new Object[0]);
        }
    }

    @Override
    public void onAdFailed(String str) {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            // Unlike onAdFailed(int, String), this form puts the String at objArr[0], so a handler
            // casting objArr[0] to Integer for "onAdFailed" must allow for a String there.
            target.onMethodFailed("onAdFailed", str);
        }
    }

    @Override
    public void onAdClose(JSONObject jSONObject) {
        ProxyInvocationHandler2 target = this.target;
        if (target != null) {
            target.onMethodFailed("onAdClose", jSONObject);
        }
    }
}
