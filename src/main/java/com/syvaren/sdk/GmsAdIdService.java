/*
 * Binds to the com.google.android.gms package to read the advertising ID, handing the binder to an
 * AdIdFetcher through BinderSupport.bindService. isSupported reports whether the
 * com.android.vending package is installed.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

/**
 * 通过绑定 GMS 服务获取广告标识
 */
public class GmsAdIdService implements SupportChecker {

    public final Context context;

    public GmsAdIdService(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(ResultCallback3 callback) {
        // A null context or a null callback returns without binding, so that callback is never
        // invoked.
        if (context == null) {
            return;
        }

        if (callback == null) {
            return;
        }

        Intent intent = new Intent("com.google.android.gms");
        intent.setPackage("com.google.android.gms");
        BinderSupport.bindService(context, intent, callback, new AdIdFetcher(this));
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        try {
            PackageInfo pack = context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return pack != null;
        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
    }

}
