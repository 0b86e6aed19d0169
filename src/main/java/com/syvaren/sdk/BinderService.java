package com.syvaren.sdk;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * A supplier that binds its service itself (fetchOaid) and reads the id from the binder with the
 * app's package (readSerId).
 */
public abstract class BinderService implements SupportChecker {
    public final Context serviceContext;

    public BinderService(Context context) {
        this.serviceContext = context;
    }

    @Override
    public void setCallback(ResultCallback3 callback) {
        fetchOaid(callback);
    }

    public abstract String readSerId(IBinder binder, String pkg, String oaid) throws RemoteException, AdRuntimeException;

    public abstract void fetchOaid(ResultCallback3 callback);
}
