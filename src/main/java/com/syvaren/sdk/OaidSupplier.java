/*
 * Binder interface for an identifier service that offers a support check and an OAID lookup.
 * asInterface returns the in-process implementation when the binder has one; otherwise it returns
 * Proxy2, which sends each call as a transaction on the remote binder.
 */
package com.syvaren.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidSupplier extends IInterface {

    boolean isSupported() throws RemoteException;
    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements OaidSupplier {

        public static OaidSupplier asInterface(IBinder binder) {
            // A null binder gives null.
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface("com.android.creator.IdsSupplier");
            if (iface instanceof OaidSupplier) {
                return (OaidSupplier) iface;
            }
            return new Proxy2(binder);
        }

        public static class Proxy2 implements OaidSupplier {
            public final IBinder remote;

            public Proxy2(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                // Writes the interface token, sends transaction 3 and reads back a string.
                // readException rethrows any error the remote side wrote, and both parcels are
                // recycled in finally, even on failure.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    // Transaction 1 answers with an int, and any nonzero value means supported.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
