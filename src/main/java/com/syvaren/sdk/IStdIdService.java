/*
 * Has the same Binder client shape as IOpenIdService but is bound to a different descriptor, so a
 * proxy built here talks to services that check that descriptor. Because IStdIdService extends
 * IOpenIdService, its proxies can stand wherever an IOpenIdService is expected.
 * IStdIdStub.asInterface hides the parent's static method of the same name.
 */
package com.syvaren.sdk;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStdIdService extends com.syvaren.sdk.IOpenIdService {
    abstract class IStdIdStub extends com.syvaren.sdk.IOpenIdService.OpenIdStub {
        public static IStdIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface("com.oplus.stdid.IStdID");
                // Only a local IStdIdService is returned directly; a local object that implements
                // only IOpenIdService is still wrapped in a proxy.
                if (iInterface instanceof IStdIdService) {
                    return (IStdIdService) iInterface;
                }

                return new IStdIdProxy(obj);
            }
        }

        public static class IStdIdProxy implements IStdIdService {
            public final IBinder binder;

            public IStdIdProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public String getSerID(String androidId, String imei, String serial)
                    throws RemoteException {
                // The parcels are recycled in the finally block whether or not the transaction or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    // Uses the same argument order and transaction code as the IOpenIdService
                    // proxy; only the descriptor differs.
                    data.writeInterfaceToken("com.oplus.stdid.IStdID");
                    data.writeString(androidId);
                    data.writeString(imei);
                    data.writeString(serial);
                    binder.transact(1, data, reply, 0);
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
