/*
 * Initializes the Baidu ad SDK once per process from settings held in ConfigHelper, and hands out
 * a BaiduAdFactory and the Baidu SDK version string. Set the app name, the multi-process flag and
 * the permission flags on ConfigHelper before calling i, because they are read only at that
 * moment.
 */
package com.syvaren.sdk.bq.o;

import android.content.Context;

import androidx.annotation.Keep;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.BaiduAdFactory;
import com.syvaren.sdk.client.ConfigHelper;

@Keep
public class a {
    public static final String TAG = "BQT";
    /**
     * Set only after a full init, so a later call, or any call with a null context, returns
     * without doing anything.
     */
    public static boolean sInitialized;

    /**
     * Returns a new factory on each call; nothing is cached here.
     */
    public static AdFactory f() {
        return new BaiduAdFactory();
    }

    public static void i(Context context, String appId) {
        if (sInitialized || context == null) {
            return;
        }
        new BDAdConfig.Builder()
                .setAppsid(appId)
                .setAppName(ConfigHelper.getInstance().getAppName())
                .setLpMultiProcess(ConfigHelper.getInstance().supportMultiProcess())
                .build(context.getApplicationContext()).init();
        MobadsPermissionSettings.setPermissionReadDeviceID(ConfigHelper.getInstance().canReadPhoneState());
        MobadsPermissionSettings.setPermissionLocation(ConfigHelper.getInstance().canReadLocation());
        sInitialized = true;
    }

    public static String v() {
        return AdSettings.getSDKVersion();
    }
}
