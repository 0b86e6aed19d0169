/*
 * Receives Baidu native load callbacks by name and turns them into a single list-of-NativeAd
 * result. A successful load wraps each NativeResponse in a BaiduNativeAd that shares
 * requestParams. Either failure callback is parsed into a code and a message. The listener is set
 * to null after the first outcome, so a repeated callback is still logged but reaches no one.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 百度信息流加载. Each NativeResponse becomes a BaiduNativeAd with the same request params; the
 * listener gets at most one result.
 */
public class NativeAdLoader2 extends ProxyInvocationHandler2 {
    public final JSONObject requestParams;
    public Context context;
    public BaiduNativeManager nativeManager;
    public OnLoadListener<List<NativeAd>> listener;

    public NativeAdLoader2(Activity activity, JSONObject requestParams, OnLoadListener<List<NativeAd>> listener) {
        this.context = activity;
        this.requestParams = requestParams;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMethodFailed(String method, Object... args) {
        StringHelper.logArgsAndHash(args, StringHelper.concat("N -> ", method, ": "), "BQT", method);
        switch (method) {
            case "onNativeLoad":
                try {
                    List<NativeAd> ads = new ArrayList<>();
                    // This is an unchecked cast: a non-list args[0] throws into the catch, which
                    // reports code 1005 through StringHelper.reportError with the listener.
                    List<NativeResponse> list = (List<NativeResponse>) args[0];
                    // A null list produces an empty list passed to onLoaded, not a load failure.
                    if (list != null) {
                        for (NativeResponse response : list) {
                            ads.add(new BaiduNativeAd(response, requestParams));
                        }
                    }
                    if (listener != null) listener.onLoaded(ads);
                } catch (Throwable e) {
                    StringHelper.reportError(1005, e, listener);
                }
                // Runs after both the success path and the catch, so no second result can be
                // delivered.
                listener = null;
                break;
            case "onNativeFail":
            case "onNoAd": {
                int code = 0;
                String msg = "";
                try {
                    // Arguments that cannot be parsed leave code 0 and an empty message, as in the
                    // other adapters.
                    code = (int) args[0];
                    msg = args[1] + "";
                } catch (Throwable ignored) {
                }
                if (listener != null) listener.onLoadFailed(code, msg);
                listener = null;
                break;
            }
        }
    }
}
