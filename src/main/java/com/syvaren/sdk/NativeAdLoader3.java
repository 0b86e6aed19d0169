/*
 * Turns calls from the imported native advance ad API, arriving through the proxy invocation
 * handler base, into OnLoadListener results. A success call wraps each INativeAdvanceData in
 * NativeAdWrapper3 and delivers the list. A failure call forwards its code and message.
 */
package com.syvaren.sdk;

import android.content.Context;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NativeAdLoader3 extends ProxyInvocationHandler2 {
    public final JSONObject params;
    public Context context;
    public OnLoadListener<List<NativeAd>> listener;

    public NativeAdvanceAd nativeAd;

    public NativeAdLoader3(Context context, JSONObject params, OnLoadListener<List<NativeAd>> listener) {
        if (context != null) {
            // Only the application context is kept; a null context leaves the field null.
            this.context = context.getApplicationContext();
        }
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void onMethodFailed(String methodName, Object... args) {
        switch (StringHelper.logArgsAndHash(args, StringHelper.newBuilderThree("", methodName, ": "), "", methodName)) {
            case -1275352255:
                // Each case re-checks the method name, so a matching value with a different name
                // does nothing.
                if (!methodName.equals("onAdSuccess")) {
                    break;
                }
                try {
                    List o = (List) args[0];
                    List list = new ArrayList();
                    if (o != null) {
                        for (Object object : o) {
                            list.add(new NativeAdWrapper3((INativeAdvanceData) object));
                        }
                    }
                    if (null != listener) {
                        listener.onLoaded(list);
                        listener = null;
                    }
                } catch (Throwable e) {
                    // A wrapping error is delivered as failure 1005, and the listener is cleared
                    // like on success.
                    StringHelper.reportError(1005, e, listener);
                    listener = null;
                }
                break;
            case 676776255:
                if (!methodName.equals("onAdFailed")) {
                    break;
                }
                int code = 0;
                String msg = "";
                try {
                    // If the arguments are missing or of the wrong type, the failure is still
                    // delivered, with code 0 and an empty message.
                    code = (int) args[0];
                    msg = "" + args[1];
                } catch (Throwable ignored) {

                }
                if (listener != null) {
                    listener.onLoadFailed(code, msg);
                    listener = null;
                }
                break;
        }
    }
}
