/*
 * Reads the OAID from a bound device-id service. It wraps the IBinder as IDeviceidInterface
 * through Stub.asInterface and throws AdRuntimeException when the interface is null or isSupport
 * returns false; otherwise it returns getOAID. The constructor ignores its argument.
 */
package com.syvaren.sdk;

import android.os.IBinder;
import android.os.RemoteException;

public class OaidCallback implements BinderSupport.OaidCallback {
    public OaidCallback(ZuiDeviceIdSupplier zuiDeviceIdSupplier) {
    }

    @Override
    public String getOaid(IBinder iBinder) throws AdRuntimeException, RemoteException {
        IDeviceidInterface asInterface = IDeviceidInterface.Stub.asInterface(iBinder);
        if (asInterface == null) {
            throw new AdRuntimeException("IDeviceidInterface is null");
        } else if (asInterface.isSupport()) {
            return asInterface.getOAID();
        } else {
            throw new AdRuntimeException("IDeviceidInterface#isSupport return false");
        }
    }
}
