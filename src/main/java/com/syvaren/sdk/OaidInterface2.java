/*
 * Client side of a Binder interface that reads an advertising identifier (OAID) from a remote
 * service. asInterface returns the local object when the binder belongs to this process; otherwise
 * it returns a Proxy2 that marshals each call. Both proxy calls write the interface token,
 * transact with a fixed code (1 for isSupported, 3 for getOAID), rethrow any remote exception and
 * read the reply. They recycle both parcels in finally, even when the transaction throws.
 */
package com.syvaren.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidInterface2 extends IInterface {
    abstract class Stub extends Binder implements OaidInterface2 {

        public static OaidInterface2 asInterface(IBinder iBinder) {
            if (iBinder != null) {
                IInterface query = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
                // A missing or foreign local interface falls back to a proxy, so any non-null
                // binder yields a usable object.
                return (null == query || !(query instanceof OaidInterface2)) ? new Proxy2(iBinder) : (OaidInterface2) query;
            }
            return null;
        }

        public static class Proxy2 implements OaidInterface2 {
            public final IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    this.remote.transact(3, obtain, obtain2, 0);
                    // readException must come before the result is read, because it consumes the
                    // exception header at the start of the reply.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    // Any non-zero int in the reply counts as supported.
                    return 0 != obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    String getOAID() throws RemoteException;

    boolean isSupported() throws RemoteException;
}
