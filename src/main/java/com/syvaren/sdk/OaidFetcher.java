/*
 * Answers an OAID request over a bound service: the IBinder is wrapped as a DeviceIdManager and
 * asked for the OAID of the held context's package name. A null interface throws
 * AdRuntimeException.
 */
package com.syvaren.sdk;

import android.os.IBinder;
import android.os.RemoteException;

public class OaidFetcher implements BinderSupport.OaidCallback {

    public final AppContextHolder contextHolder;

    public OaidFetcher(AppContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    public String getOaid(IBinder binder) throws AdRuntimeException, RemoteException {
        DeviceIdManager manager = DeviceIdManager.Stub.asInterface(binder);
        if (manager == null) {
            throw new AdRuntimeException("IDeviceIdManager is null");
        } else {
            return manager.getOAID(contextHolder.context.getPackageName());
        }
    }
}
