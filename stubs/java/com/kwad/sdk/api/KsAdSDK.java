// Stand-in for the Kuaishou ad SDK's entry point (com.kwad.sdk.api.KsAdSDK): remembers the app id it
// was started with and hands out the loader of placeholder ads.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {

    private static String appId;
    private static boolean started;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        appId = config == null ? null : config.appId;
    }

    public static void start() {
        started = appId != null;
    }

    public static void unInit() {
        appId = null;
        started = false;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    /** Null until the SDK has been initialised and started, as the loaders expect. */
    public static KsLoadManager getLoadManager() {
        return started ? LOAD_MANAGER : null;
    }
}
