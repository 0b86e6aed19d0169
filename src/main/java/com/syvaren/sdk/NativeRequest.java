/*
 * Turns the Kuaishou native-load callbacks, each given as a method name with its arguments, into
 * one report for the app: a list of wrapped ads on onNativeAdLoad, or a code and message on
 * onError.
 */
package com.syvaren.sdk;

import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One Kuaishou native request: wraps each loaded ad for the app and reports the list, or the
 * error, to the load listener once.
 */
public class NativeRequest extends ProxyInvocationHandler2 {
    public final JSONObject config;
    public OnLoadListener<List<NativeAd>> loadListener;

    public NativeRequest(JSONObject config, OnLoadListener<List<NativeAd>> listener) {
        this.config = config;
        this.loadListener = listener;
    }

    @Override
    public void onMethodFailed(String method, Object... args) {
        // Every callback is logged first, even after the listener has been cleared.
        StringHelper.logArgsAndHash(args, StringHelper.concat("N -> ", method, ": "), "KS", method);
        // The listener is set to null after the first report, so any later callback is only
        // logged.
        if (loadListener == null) {
            return;
        }
        if ("onNativeAdLoad".equals(method)) {
            try {
                @SuppressWarnings("unchecked")
                List<KsNativeAd> list = (List<KsNativeAd>) args[0];
                List<NativeAd> ads = new ArrayList<>();
                // An empty SDK list still reaches onLoaded, as an empty list.
                for (KsNativeAd ad : list) {
                    ads.add(new KsNativeAdWrapper(ad, config));
                }
                loadListener.onLoaded(ads);
            } catch (Throwable e) {
                // If the cast or the wrapping fails, the listener gets error 1005 instead of a
                // list.
                StringHelper.reportError(1005, e, loadListener);
            }
            loadListener = null;
        } else if ("onError".equals(method)) {
            int code = 0;
            String msg = "";
            try {
                // If the arguments have the wrong types, the failure is still reported, with code
                // 0 and an empty message.
                code = (Integer) args[0];
                msg = (String) args[1];
            } catch (Throwable ignored) {
            }
            loadListener.onLoadFailed(code, msg);
            loadListener = null;
        }
    }
}
