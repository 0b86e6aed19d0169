// Stand-in for the Baidu ad SDK's permission switches (com.baidu.mobads.sdk.api.MobadsPermissionSettings).
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {

    /**
     * Kept but never read in this stub.
     */
    private static boolean readDeviceId;
    private static boolean location;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionLocation(boolean allowed) {
        location = allowed;
    }
}
