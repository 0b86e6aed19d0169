// Stand-in for the binder interface of Lenovo/ZUI's device-id service (a device service, not to be
// had here): it answers as a device without that service does, with no OAID, so the fetcher falls
// back as the code does.
package com.syvaren.sdk;

import android.os.IBinder;

public interface IDeviceidInterface {
    String getOAID();

    boolean isSupport();

    abstract class Stub {
        public static IDeviceidInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new IDeviceidInterface() {
                @Override
                public String getOAID() {
                    return null;
                }

                @Override
                public boolean isSupport() {
                    return false;
                }
            };
        }
    }
}
