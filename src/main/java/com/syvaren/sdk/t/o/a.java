package com.syvaren.sdk.t.o;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.TtAdFactory;

@Keep
public class a {
    public static final String TAG = "TT";

    public static AdFactory f() {
        return new TtAdFactory();
    }

    /**
     * Skipped for a null context, an empty appId or the appId already active, so repeated calls do
     * not reinitialise it. initOption is passed by the registry; the start-up needs nothing from it.
     */
    public static void i(Context context, String appId, int initOption) {
        if (context != null && !TextUtils.isEmpty(appId) && !appId.equals(TTAdSdk.getAppId())) {
            TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(appId).build());
        }
    }

    public static String v() {
        return TTAdSdk.getSDKVersion();
    }
}
