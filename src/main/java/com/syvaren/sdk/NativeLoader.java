/*
 * Handles the vivo native ad SDK's callbacks, which arrive by method name with their raw
 * arguments. A load result becomes a list of NativeResponseAd wrappers kept in nativeAds and
 * handed once to the load listener. Later click and show callbacks are matched by object identity
 * to a wrapper and forwarded to that wrapper's own status listener.
 */
package com.syvaren.sdk;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NativeLoader extends ProxyInvocationHandler2 {

    public VivoNativeAd vivoAd;
    public final List<NativeAd> nativeAds = new ArrayList<>();
    public Activity activity;
    public final JSONObject adJson;
    /**
     * This load listener is used once: it and activity are set to null after the first success,
     * failure or error, so later load callbacks reach nobody.
     */
    public OnLoadListener<List<NativeAd>> listener;

    public NativeLoader(Activity activity, JSONObject adJson, OnLoadListener<List<NativeAd>> listener) {
        this.activity = activity;
        this.adJson = adJson;
        this.listener = listener;
    }

    @Override
    public void onMethodFailed(String method, Object... args) {

        StringHelper.logArgsAndHash(args, "N -> " + method + ": ", "V", method);

        switch (method) {
            case "onADLoaded": {
                try {
                    @SuppressWarnings("unchecked")
                    List<NativeResponse> nativeResponseList = (List<NativeResponse>) args[0];

                    if (nativeResponseList != null) {

                        // The list is rebuilt only for a non-null result. With null the listener
                        // still gets the current list, which is empty unless an earlier load
                        // filled it.
                        nativeAds.clear();
                        for (NativeResponse nativeResponse : nativeResponseList) {
                            nativeAds.add(new NativeResponseAd(nativeResponse));
                        }
                    }
                    if (listener != null) {
                        listener.onLoaded(nativeAds);
                        listener = null;
                        activity = null;
                    }
                } catch (Throwable t) {
                    // Any failure while wrapping or delivering is reported with code 1005 to the
                    // listener before the listener is dropped.
                    StringHelper.reportError(1005, t, listener);
                    listener = null;
                    activity = null;
                }
                break;
            }
            case "onNoAD": {
                if (listener != null) {

                    // If the argument is not an AdError, the listener gets code 0 and an empty
                    // message.
                    String errorMsg = "";
                    int errorCode = 0;

                    try {
                        final AdError adError = (AdError) args[0];
                        errorCode = adError.getErrorCode();
                        errorMsg = adError.getErrorMsg();
                    } catch (Throwable ignore) {
                    }

                    listener.onLoadFailed(errorCode, errorMsg);
                    listener = null;
                    activity = null;
                }
                break;
            }
            case "onClick": {

                Object arg = args[0];
                if (arg instanceof NativeResponse) {

                    for (NativeAd nativeAd : nativeAds) {
                        if (nativeAd instanceof NativeResponseAd) {

                            NativeResponseAd nativeResponseAd = (NativeResponseAd) nativeAd;
                            Status[] statuses = {Status.CLICKED};

                            // The check is by reference, so only the wrapper built around this
                            // exact response is notified.
                            if (arg == nativeResponseAd.response) {
                                notifyStatus(nativeResponseAd.statusListener, statuses);
                            }
                        }
                    }
                }
                break;
            }
            case "onAdShow": {

                Object arg = args[0];
                if (arg instanceof NativeResponse) {

                    for (NativeAd nativeAd : nativeAds) {
                        if (nativeAd instanceof NativeResponseAd) {

                            NativeResponseAd nativeResponseAd = (NativeResponseAd) nativeAd;
                            // A show counts as both presented and exposed, and the two are sent in
                            // that order.
                            Status[] statuses = {Status.PRESENTED, Status.EXPOSED};

                            if (arg == nativeResponseAd.response) {
                                notifyStatus(nativeResponseAd.statusListener, statuses);
                            }
                        }
                    }
                }
                break;
            }

            default:
                break;
        }
    }
}
