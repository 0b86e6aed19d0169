/*
 * Turns the bound IBinder into an OaidSupplier stub and returns its getOAID value, throwing
 * AdRuntimeException when asInterface yields null.
 */
package com.syvaren.sdk;

import android.os.IBinder;
import android.os.RemoteException;

public class OaidCallbackImpl implements BinderSupport.OaidCallback {

  public OaidCallbackImpl(MsaOaidSupplier msaOaidSupplier) {
    // do nothing
  }

  @Override
  public String getOaid(IBinder binder) throws AdRuntimeException, RemoteException {
    OaidSupplier supplier = OaidSupplier.Stub.asInterface(binder);
    if (supplier == null) {
      throw new AdRuntimeException("IdsSupplier is null");
    }
    return supplier.getOAID();
  }
}
