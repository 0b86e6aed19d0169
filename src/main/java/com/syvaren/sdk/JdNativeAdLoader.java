/*
 * Receives JD native ad callbacks by name and reports a single load result. On success it wraps
 * every material item held by jadNative, which must be assigned before the success callback
 * arrives or the result is an empty list. On failure it passes the error code with a fixed
 * message. The listener is cleared after the first result.
 */
package com.syvaren.sdk;

import android.content.res.Resources;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JdNativeAdLoader extends ProxyInvocationHandler2 {
    public final JSONObject params;
    public OnLoadListener<List<NativeAd>> loadListener;
    public JADNative jadNative;

    public JdNativeAdLoader(JSONObject params, OnLoadListener<List<NativeAd>> loadListener) {
        this.params = params;
        this.loadListener = loadListener;
    }

    public static int dp2px(int dipValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dipValue / scale + 0.5f);
    }

    @Override
    public void onMethodFailed(String action, Object... extras) {
        StringHelper.logArgsAndHash(extras, StringHelper.newBuilderThree("N -> ", action, ": "),
                "JD", action);
        switch (action) {
            case "onLoadSuccess":
                List<NativeAd> ads = new ArrayList<>();
                if (jadNative != null) {
                    List<JADMaterialData> list = jadNative.getDataList();
                    if (list != null) {
                        for (JADMaterialData data : list) {
                            // Each item is wrapped together with the shared JADNative instance.
                            ads.add(new JdNativeAd(jadNative, data));
                        }
                    }
                }
                if (loadListener != null) {
                    loadListener.onLoaded(ads);
                    loadListener = null;
                }
                break;
            case "onLoadFailure":
                if (loadListener != null) {
                    int code = 0;
                    try {
                        // The code stays 0 when the first argument is missing or is not an
                        // Integer.
                        code = (int) extras[0];
                    } catch (Throwable ignored) {}
                    loadListener.onLoadFailed(code, "加载失败！");
                    loadListener = null;
                }
                break;
        }
    }

}
