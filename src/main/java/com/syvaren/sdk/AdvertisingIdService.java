/*
 * Binder IPC contract for reading the advertising ID and the limit-ad-tracking flag from the
 * Google Play services advertising ID service. asInterface returns the in-process implementation
 * when the binder has one. Otherwise it wraps the binder in AdvertisingIdProxy, which marshals
 * each call into a request Parcel, sends it with transaction code 1 or 2, and unpacks the reply.
 */
package com.syvaren.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    public String getId() throws RemoteException;

    public boolean isLimitAdTrackingEnabled(boolean flag) throws RemoteException;

    abstract class AdvertisingIdStub extends Binder implements AdvertisingIdService {
        /**
         * A null binder gives null, so callers must check the result before calling through it.
         */
        public static AdvertisingIdService asInterface(IBinder iBinder) {
            if (iBinder == null)
                return null;

            // queryLocalInterface is non-null only when the binder lives in this process and was
            // registered under this descriptor; then calls skip Parcel marshalling.
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            if (iInterface != null && (iInterface instanceof AdvertisingIdService))
                return (AdvertisingIdService) iInterface;

            return new AdvertisingIdProxy(iBinder);
        }

        public static class AdvertisingIdProxy implements AdvertisingIdService {
            public final IBinder binder;

            public AdvertisingIdProxy(IBinder iBinder) {
                binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public String getId() throws RemoteException {
                // Request and reply parcels come from the platform pool and are recycled in
                // finally, even when transact or readException throws.
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    // The descriptor token must match what the remote service expects, or the
                    // transaction is rejected.
                    parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    binder.transact(1, parcel, parcel2, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result string is read.
                    parcel2.readException();
                    String result = parcel2.readString();
                    return result;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean isLimitAdTrackingEnabled(boolean flag) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // The boolean travels as an int, 1 or 0, and the reply int is read back the
                    // same way: any nonzero value means true.
                    parcel.writeInt(flag ? 1 : 0);

                    binder.transact(2, parcel, parcel2, 0);
                    parcel2.readException();
                    boolean result = parcel2.readInt() != 0;

                    return result;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
