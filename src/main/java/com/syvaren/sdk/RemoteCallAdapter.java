package com.syvaren.sdk;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Hands the bound binder to its BinderService, with the app's package.
 */
public class RemoteCallAdapter implements BinderSupport.OaidCallback {
    public final BinderService service;

    public RemoteCallAdapter(BinderService service) {
        this.service = service;
    }

    @Override
    public String getOaid(IBinder binder) throws AdRuntimeException, RemoteException {
        return service.readSerId(binder, service.serviceContext.getPackageName(), "");
    }
}
