/*
 * Reads the OAID from a bound identifier service's binder, throwing instead of returning when the
 * binder yields no interface or the service reports no support.
 */
package com.syvaren.sdk;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Reads the OAID from ASUS's identifier service.
 */
public class DidServiceCallback implements BinderSupport.OaidCallback {

    public DidServiceCallback(AsusDidProvider provider) {
    }

    @Override
    public String getOaid(IBinder binder) throws AdRuntimeException, RemoteException {
        OaidInterface service = OaidInterface.Stub.asInterface(binder);
        if (service == null) {
            throw new AdRuntimeException("IDidAidlInterface is null");
        }
        // Throwing here makes BinderSupport's connection pass the error to the callback's onError
        // instead of a result.
        if (!service.isSupport()) {
            throw new AdRuntimeException("IDidAidlInterface#isSupport return false");
        }
        return service.getOAID();
    }
}
