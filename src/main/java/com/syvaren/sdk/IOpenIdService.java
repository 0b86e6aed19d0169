/*
 * Binder client interface for a remote service that returns an identifier string from three string
 * arguments. OpenIdStub.asInterface turns an IBinder into an IOpenIdService. An object in the same
 * process that already implements the interface is returned as it is, and otherwise an OpenIdProxy
 * marshals each getSerID call into a Parcel transaction on the binder. The descriptor string the
 * proxy writes must equal the one the remote side checks.
 */
package com.syvaren.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenIdService extends IInterface {
    String getSerID(String androidId, String imei, String serial) throws RemoteException;

    abstract class OpenIdStub extends Binder implements IOpenIdService {

        public static IOpenIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // The local lookup by descriptor returns non-null only inside the service's own
                // process; for a remote binder it yields null, and the code falls through to the
                // proxy.
                IInterface iInterface = obj.queryLocalInterface("com.heytap.openid.IOpenID");
                if (iInterface instanceof IOpenIdService) {
                    return (IOpenIdService) iInterface;
                }

                return new OpenIdProxy(obj);
            }
        }

        public static class OpenIdProxy implements IOpenIdService {
            public final IBinder binder;

            public OpenIdProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public String getSerID(String androidId, String imei, String serial)
                    throws RemoteException {
                // Both parcels come from the pool and are given back in the finally block, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    // The token, then androidId, imei and serial in that order, must match how the
                    // remote side reads them. Transaction code 1 with flags 0 is a blocking call
                    // that waits for the reply.
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(androidId);
                    data.writeString(imei);
                    data.writeString(serial);
                    binder.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result string is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
