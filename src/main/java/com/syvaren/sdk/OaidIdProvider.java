/*
 * Reads the OAID through a bound service binder. It throws AdRuntimeException when the binder
 * yields no interface or the service reports OAID as unsupported. The constructor ignores its
 * argument.
 */
package com.syvaren.sdk;

import android.os.IBinder;
import android.os.RemoteException;

public class OaidIdProvider implements BinderSupport.OaidCallback {

    public OaidIdProvider(OaidContext ctx) {
    }

    /**
     * Oaid返回的ID值
     */
    @Override
    public String getOaid(IBinder binder) throws AdRuntimeException, RemoteException {
        OaidInterface2 oaid = OaidInterface2.Stub.asInterface(binder);
        if (oaid == null) {
            throw new AdRuntimeException("MsaIdInterface is null");
        }
        if (!oaid.isSupported()) {
            throw new AdRuntimeException("MsaIdInterface#isSupported return false");
        }
        return oaid.getOAID();
    }
}
