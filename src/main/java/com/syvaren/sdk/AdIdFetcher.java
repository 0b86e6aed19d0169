/*
 * Turns the IBinder of a bound advertising-ID service into an AdvertisingIdService through its
 * stub and reads the ID. When limit-ad-tracking is reported, it logs that and still returns the
 * ID.
 */
package com.syvaren.sdk;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * 通过绑定的服务读取广告标识
 */
public class AdIdFetcher implements BinderSupport.OaidCallback {

    public AdIdFetcher(GmsAdIdService service) {
    }

    @Override
    public String getOaid(IBinder binder) throws AdRuntimeException, RemoteException {
        AdvertisingIdService service = AdvertisingIdService.AdvertisingIdStub.asInterface(binder);
        if (service.isLimitAdTrackingEnabled(true)) {
            DebugLog.log("User has disabled advertising identifier");
        }
        return service.getId();
    }

}
