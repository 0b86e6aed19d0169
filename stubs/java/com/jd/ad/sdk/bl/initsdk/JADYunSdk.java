// Stand-in for the JD ad SDK's entry point (com.jd.ad.sdk.bl.initsdk.JADYunSdk): keeps the app id it
// was started with.
package com.jd.ad.sdk.bl.initsdk;

import android.app.Application;

public final class JADYunSdk {

    private static String appId = "";

    private JADYunSdk() {
    }

    public static void init(Application application, JADYunSdkConfig config) {
        appId = config.appId;
    }

    public static String getAppId() {
        return appId;
    }
}
