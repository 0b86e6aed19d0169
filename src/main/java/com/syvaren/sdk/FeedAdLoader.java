/*
 * Receives feed ad load callbacks from the bytedance openadsdk library by name and passes the
 * result to a single load listener. A successful load wraps each returned TTFeedAd in a
 * TtFeedNativeAd built with the shared params. An error forwards its code and message. Either
 * outcome clears the listener, so it is notified only once.
 */
package com.syvaren.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedAdLoader extends ProxyInvocationHandler2 {

    public final JSONObject params;

    /**
     * Application context taken from the given context; stays null when that context is null.
     */
    public Context appContext;
    public OnLoadListener<List<NativeAd>> loadListener;

    public FeedAdLoader(Context context, JSONObject config, OnLoadListener<List<NativeAd>> load) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        params = config;
        loadListener = load;
    }

    @Override
    public void onMethodFailed(String method, Object... args) {
        StringHelper.logArgsAndHash(args, StringHelper.newBuilderThree("N -> ", method, ": "), "TT", method);
        int code;
        String msg;
        switch (method) {
            case "onFeedAdLoad":
                try {
                    List<TTFeedAd> ads = (List<TTFeedAd>) args[0];
                    List<NativeAd> nativeAdList = new ArrayList<>();
                    // A null or empty ad list still calls onLoaded, with an empty list.
                    if (ads != null && !ads.isEmpty()) {
                        for (int i = 0; i < ads.size(); i++) {
                            nativeAdList.add(new TtFeedNativeAd(ads.get(i), params));
                        }
                    }
                    if (loadListener != null) {
                        loadListener.onLoaded(nativeAdList);
                        loadListener = null;
                    }
                } catch (Throwable e) {
                    // Any throw in this branch, including a bad cast of args[0] or one from
                    // onLoaded, is reported with code 1005, and the listener is cleared.
                    StringHelper.reportError(1005, e, loadListener);
                    loadListener = null;
                }
                break;
            case "onError":
                if (loadListener != null) {
                    // Code 0 and "" stay unless args[0] is an Integer and a second value exists;
                    // e.g. {40001, "no fill"} gives 40001 and "no fill".
                    code = 0;
                    msg = "";
                    try {
                        code = (int) args[0];
                        msg = msg + args[1];
                    } catch (Throwable ignored) {
                    }
                    loadListener.onLoadFailed(code, msg);
                    loadListener = null;
                }
                break;
        }
    }
}
