/*
 * Reports whether the package com.android.creator is installed. When a callback is given, it binds
 * to that package's service with the action android.service.action.msa via BinderSupport, and
 * OaidCallbackImpl reads the binder.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.content.Intent;

public class MsaOaidSupplier implements SupportChecker {
    public final Context context;

    public MsaOaidSupplier(Context context) {
        this.context = context;
    }


    @Override
    public void setCallback(ResultCallback3 callback) {
        if (context != null && callback != null) {
            Intent intent = new Intent("android.service.action.msa");
            intent.setPackage("com.android.creator");
            BinderSupport.bindService(context, intent, callback, new OaidCallbackImpl(this));
        }
    }

    @Override
    public boolean isSupported() {
        if (context != null) {
            try {
                return context.getPackageManager().getPackageInfo("com.android.creator", 0) != null;
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
        return false;
    }
}
