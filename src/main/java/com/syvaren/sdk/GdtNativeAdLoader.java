/*
 * Receives GDT native ad callbacks by name and turns them into a single load result for
 * loadListener. A loaded batch becomes a list of GdtNativeAd built with the same params. A no-ad
 * callback becomes a failure carrying the GDT code and message. In both cases the listener is then
 * cleared, so only the first outcome is delivered.
 */
package com.syvaren.sdk;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GdtNativeAdLoader extends ProxyInvocationHandler2 {
    public final JSONObject params;
    public Context context;
    public OnLoadListener<List<NativeAd>> loadListener;

    public GdtNativeAdLoader(Context context, JSONObject params, OnLoadListener<List<NativeAd>> loadListener) {
        // Only the application context is kept; a null context leaves the field null.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.params = params;
        this.loadListener = loadListener;
    }

    @Override
    public void onMethodFailed(String action, Object... extras) {
        StringHelper.logArgsAndHash(extras, StringHelper.newBuilderThree("N -> ", action, ": "),
                "GDT", action);
        switch (action) {
            case "onADLoaded":
                try {
                    boolean bidding = params.optBoolean("bidding", false);
                    List<NativeUnifiedADData> ads = (List<NativeUnifiedADData>) extras[0];
                    List<NativeAd> list = new ArrayList<>();
                    // Null entries are skipped, and with bidding on, ads whose ECPM is 0 or below
                    // are dropped too. An empty or missing batch still reports success, with an
                    // empty list.
                    if (ads != null && ads.size() > 0) {
                        for (NativeUnifiedADData data : ads) {
                            if (data != null) {
                                // 竞价时过滤 ECPM 不大于 0 的广告
                                if (bidding && data.getECPM() <= 0) {
                                    continue;
                                }
                                list.add(new GdtNativeAd(data, params));
                            }
                        }
                    }
                    if (loadListener != null) {
                        loadListener.onLoaded(list);
                        loadListener = null;
                    }
                } catch (Throwable ex) {
                    // Any error while building the list is reported with code 1005.
                    StringHelper.reportError(1005, ex, loadListener);
                    loadListener = null;
                }
                break;
            case "onNoAD":
                if (loadListener != null) {
                    int code = 0;
                    String msg = "";
                    try {
                        AdError error = (AdError) extras[0];
                        code = error.getErrorCode();
                        msg = error.getErrorMsg();
                    } catch (Throwable ignored) {}
                    loadListener.onLoadFailed(code, msg);
                    loadListener = null;
                }
                break;
        }
    }

}
