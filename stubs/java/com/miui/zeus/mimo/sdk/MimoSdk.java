// Stand-in for the Xiaomi ad SDK's entry point (com.miui.zeus.mimo.sdk.MimoSdk): remembers that it
// was started and its switches.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public final class MimoSdk {

    private static boolean initSuccess;
    private static boolean debugOn;
    private static boolean personalizedAdEnabled;

    private MimoSdk() {
    }

    public static void init(Context context) {
        initSuccess = context != null;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }
}
