/*
 * Initializes the Xiaomi Mimo SDK only if it does not yet report a successful init, then applies
 * ConfigHelper's debug flag and enables personalized ads; f supplies the matching ad factory.
 */
package com.syvaren.sdk.m.o;

import android.content.Context;

import androidx.annotation.Keep;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.SdkUtils;
import com.syvaren.sdk.StringHelper;
import com.syvaren.sdk.XiaomiAdFactory;
import com.syvaren.sdk.client.ConfigHelper;

@Keep
public class a {
    public static final String TAG = "XM";

    public static AdFactory f() {
        return new XiaomiAdFactory();
    }

    public static void i(Context context, String appId) {
        // Logged at error level on every call, before the already-initialized check.
        SdkUtils.logError(TAG, "init -> ");
        try {
            if (!MimoSdk.isInitSuccess()) {
                MimoSdk.init(context);
                MimoSdk.setDebugOn(ConfigHelper.getInstance().isDebug());
                MimoSdk.setPersonalizedAdEnabled(true);
            }
        } catch (Exception e) {
            SdkUtils.logError(TAG, StringHelper.newBuilder("init -> ").append(SdkUtils.stackTraceToString(e)).toString());
        }
    }
}
