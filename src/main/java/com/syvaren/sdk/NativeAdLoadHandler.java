/*
 * Dispatches the native ad SDK's callbacks by method name, as passed by the proxy base class, and
 * turns a load result into one call on the load listener. Success yields a list of wrapped ads,
 * and failure yields a code and a message. The listener is cleared after its first use, so any
 * later load callback is ignored.
 */
package com.syvaren.sdk;

import com.miui.zeus.mimo.sdk.NativeAdData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NativeAdLoadHandler extends ProxyInvocationHandler2 {

    public final JSONObject config;
    public OnLoadListener<List<NativeAd>> loadListener;
    /**
     * Must be set before the success callback arrives, because every wrapped ad carries it.
     */
    public com.miui.zeus.mimo.sdk.NativeAd nativeAd;

    public NativeAdLoadHandler(JSONObject config, OnLoadListener<List<NativeAd>> loadListener) {
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public void onMethodFailed(String methodName, Object... args) {
        // 打印回调日志
        StringHelper.logArgsAndHash(args, StringHelper.concat("N -> ", methodName, ": "), "XM", methodName);
        switch (methodName) {
            case "onAdLoadSuccess":
                try {
                    NativeAdData adData = (NativeAdData) args[0];
                    List<NativeAd> adList = new ArrayList<>();
                    // Null ad data gives an empty list, which is still reported as loaded rather
                    // than as a failure.
                    if (adData != null) {
                        adList.add(new NativeAdWrapper2(nativeAd, adData));
                    }
                    if (loadListener != null) {
                        loadListener.onLoaded(adList);
                        loadListener = null;
                    }
                } catch (Throwable t) {
                    // Any error while wrapping or delivering is reported with code 1005, and the
                    // listener is then dropped.
                    StringHelper.reportError(1005, t, loadListener);
                    loadListener = null;
                }
                break;
            case "onAdLoadFailed":
                if (loadListener != null) {
                    int code = 0;
                    String msg = "";
                    try {
                        // If the arguments have an unexpected shape, the defaults stay. For
                        // example, an Integer 40001 with no second argument keeps code 40001 and
                        // an empty message.
                        code = (int) args[0];
                        msg = args[1] + "";
                    } catch (Throwable ignored) {
                    }
                    loadListener.onLoadFailed(code, msg);
                    loadListener = null;
                }
                break;
        }
    }

}
