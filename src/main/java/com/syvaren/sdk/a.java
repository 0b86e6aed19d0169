package com.syvaren.sdk;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * The SDK's own entry, found by name (ConfigHelper.PKG + ".a"): PijSDK.init calls i, and
 * PijAdLoader.Builder takes its default factory from f.
 */
@Keep
public class a {

    public static void i(Context context) {
        AdSdk.init(context);
    }

    public static AdFactory f() {
        return AdSdk.createFactory();
    }
}
