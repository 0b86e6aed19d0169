/*
 * Reads the OAID through a binder. The binder is wrapped as a DeviceIdService proxy, a null proxy
 * throws AdRuntimeException, and a RemoteException from the call passes on to the caller.
 */
package com.syvaren.sdk;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * <p>OAID 信息提供者类
 */
public class OaidProvider implements BinderSupport.OaidCallback {

    public OaidProvider(SamsungIdProvider samsungProvider) {

    }

    @Override
    public String getOaid(IBinder binder) throws AdRuntimeException, RemoteException {
        DeviceIdService deviceIdService = DeviceIdService.Proxy.asInterface(binder);
        if (deviceIdService == null) throw new AdRuntimeException("IDeviceIdService is null");
        return deviceIdService.getOAID();
    }
}
