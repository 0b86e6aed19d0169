/*
 * Receives HMS native-ad load callbacks by name and turns them into one result for the
 * OnLoadListener. A loaded ad is bound into hwAd and delivered, and a failure is reported with its
 * code. Impression and click callbacks are passed on to hwAd so its status listener fires.
 * loadListener is cleared after the first load result, so later load results are not reported.
 */
package com.syvaren.sdk;

import android.content.Context;

import org.json.JSONObject;

public class HwNativeAdLoader extends ProxyInvocationHandler2 {

    public HwNativeAd hwAd;
    public Context appContext;
    public final JSONObject adJson;
    public OnLoadListener<NativeAd> loadListener;

    /**
     * Keeps the application context instead of the given one; appContext stays null when context
     * is null.
     */
    public HwNativeAdLoader(Context context, JSONObject adJson, OnLoadListener<NativeAd> loadListener) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
        this.adJson = adJson;
        this.loadListener = loadListener;
    }

    @Override
    public void onMethodFailed(String name, Object... args) {
        switch (StringHelper.logArgsAndHash(args, StringHelper.concat("N -> ", name, ": "), "HW", name)) {
            case -721709314:
                if (name.equals("onNativeAdLoaded")) {
                    // Expects args[0] to be the HMS NativeAd. A wrong type, a missing argument or
                    // any error from binding is caught and reported through
                    // StringHelper.reportError with code 1005, and then the listener is cleared.
                    try {
                        hwAd.bindNativeAd((com.huawei.hms.ads.nativead.NativeAd) args[0]);
                        if (loadListener != null) {
                            loadListener.onLoaded(hwAd);
                            loadListener = null;
                        }
                    } catch (Throwable t) {
                        StringHelper.reportError(1005, t, loadListener);
                        loadListener = null;
                    }
                }
                break;
            case 676776255:
                if (name.equals("onAdFailed") && loadListener != null) {
                    // code stays 0 when args[0] is missing, null or not an Integer.
                    int code = 0;
                    try {
                        code = (Integer) args[0];
                    } catch (Throwable ignored) {
                    }
                    loadListener.onLoadFailed(code, "\u52a0\u8f7d\u5931\u8d25\uff01");
                    loadListener = null;
                }
                break;
            case 116028939:
            case 1452342117:
                // These callbacks are forwarded only once hwAd exists.
                if ((name.equals("onAdImpression") || name.equals("onAdClicked")) && hwAd != null) {
                    hwAd.onMethodFailed(name, args);
                }
                break;
            default:
                break;
        }
    }
}
