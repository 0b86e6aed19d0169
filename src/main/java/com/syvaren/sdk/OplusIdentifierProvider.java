/*
 * Reads device identifiers through a bound system service. isSupported checks for a package
 * through the PackageManager. fetchOaid builds an explicit intent for the IdentifyService
 * component with the stdid action, and hands it to BinderSupport with a RemoteCallAdapter around
 * this provider. readSerId turns the binder it receives into IOpenIdService and asks it for the
 * "OUID" value.
 */
package com.syvaren.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public class OplusIdentifierProvider extends BinderService {
    public final Context context;

    public OplusIdentifierProvider(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null) return false;
        try {
            return context.getPackageManager().getPackageInfo("", 0) != null;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    @Override
    public String readSerId(IBinder binder, String pkg, String oaid) throws RemoteException, AdRuntimeException {
        IOpenIdService oid = IStdIdService.IStdIdStub.asInterface(binder);
        if (oid != null) {
            return oid.getSerID(pkg, oaid, "OUID");
        }
        // A binder that cannot be converted ends in AdRuntimeException instead of a null
        // identifier.
        throw new AdRuntimeException("");
    }

    @Override
    public void fetchOaid(ResultCallback3 callback) {
        // With a null context or callback nothing is bound and the callback is never invoked.
        if (context != null && callback != null) {
            Intent oidIntent = new Intent("action.com.oplus.stdid.ID_SERVICE");
            oidIntent.setComponent(new ComponentName("",
                    "com.oplus.stdid.IdentifyService"));
            BinderSupport.bindService(context, oidIntent, callback, new RemoteCallAdapter(this));
        }
    }
}
