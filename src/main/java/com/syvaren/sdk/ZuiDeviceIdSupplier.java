/*
 * Reports whether the device-id service package named in the code is installed. For a given
 * callback, it binds to a service class in that package through BinderSupport, with an
 * OaidCallback built on this supplier.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

/**
 * 通过 com.zui.deviceidservice 服务获取设备标识
 */
public class ZuiDeviceIdSupplier implements SupportChecker {

    public final Context context;

    public ZuiDeviceIdSupplier(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws when the package is absent; the exception is logged and the
            // result is false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    "com.zui.deviceidservice", 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    @Override
    public void setCallback(final ResultCallback3 result) {
        // With no context or callback this returns without binding, so the callback is never
        // invoked.
        if (context == null || result == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidServic");
        BinderSupport.bindService(context, intent, result, new OaidCallback(this));
    }
}
