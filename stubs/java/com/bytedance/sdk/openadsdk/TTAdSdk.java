// Stand-in for the Pangle ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk): keeps the app id
// it was started with and makes the loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static String appId = "";

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        appId = config.appId;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
