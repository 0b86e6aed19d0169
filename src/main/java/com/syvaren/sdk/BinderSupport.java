package com.syvaren.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Binds a vendor's identifier service and reads the OAID from its binder; the callback hears the
 * id, or the error when the service can't be bound or answers none.
 */
public final class BinderSupport {

    private BinderSupport() {
    }

    /** Reads the id from the bound service's binder. */
    public interface OaidCallback {
        String getOaid(IBinder binder) throws AdRuntimeException, RemoteException;
    }

    public static void bindService(final Context context, Intent intent, final ResultCallback3 callback, final OaidCallback reader) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    callback.onSuccessful(reader.getOaid(service));
                } catch (Throwable e) {
                    callback.onError(e);
                } finally {
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            bound = false;
        }
        if (!bound) {
            callback.onError(new AdRuntimeException("Service binding failed"));
        }
    }
}
