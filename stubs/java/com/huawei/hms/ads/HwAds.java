// Stand-in for the Huawei ad SDK's entry point (com.huawei.hms.ads.HwAds).
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {

    private static boolean initialized;

    private HwAds() {
    }

    public static void init(Context context) {
        initialized = context != null;
    }
}
