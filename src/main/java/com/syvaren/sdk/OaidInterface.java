/*
 * Client side of a binder interface with two calls, getOAID and isSupport. Stub.asInterface
 * returns an in-process implementation when the binder holds one for the interface descriptor, and
 * otherwise wraps the binder in Proxy2. Each Proxy2 call writes the descriptor token, sends a
 * transaction, rethrows any remote exception, reads the reply and recycles both parcels.
 */
package com.syvaren.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 华硕 OAID 的 AIDL 接口
 */
public interface OaidInterface extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class Stub extends Binder implements OaidInterface {

        public static OaidInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            // A null binder gives null; a local object that is not an OaidInterface also falls
            // through to Proxy2.
            return (localInterface instanceof OaidInterface) ? (OaidInterface) localInterface : new Proxy2(binder);
        }

        public static class Proxy2 implements OaidInterface {
            public final IBinder binder;

            public Proxy2(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    // Code 3 is the getOAID call and code 1 below is isSupport; the codes and the
                    // descriptor must match what the service side expects.
                    binder.transact(3, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // The finally block recycles both parcels even when transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    binder.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int from the service means supported.
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
