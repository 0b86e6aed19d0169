/*
 * Hands out this network's ad factory and starts the network's ad manager for an app id, logging
 * instead of throwing when start-up fails.
 */
package com.syvaren.sdk.v.o;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.SdkUtils;
import com.syvaren.sdk.VivoAdFactory;
import com.vivo.mobilead.manager.VivoAdManager;

@Keep
public class a {
    public static final String TAG = "V";

    public static AdFactory f() {
        return new VivoAdFactory();
    }

    public static void i(Context context, String appId) {
        // Skipped when appId is empty or already active, so repeated calls do not reinitialise it.
        if (!TextUtils.isEmpty(appId) && !appId.equals(VivoAdManager.getInstance().getMediaId())) {
            try {
                // The cast expects the application context to be an Application; a failed cast or
                // start-up lands in the catch and is logged with its stack trace under TAG, so the
                // host keeps running.
                VivoAdManager.getInstance().init((Application) context.getApplicationContext(), appId);
            } catch (Throwable e) {
                SdkUtils.logError(TAG, "init -> " + SdkUtils.stackTraceToString(e));
            }
        }
    }
}
