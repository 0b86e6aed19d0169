// Stand-in for the GDT ad SDK's version info (com.qq.e.comm.managers.status.SDKStatus).
package com.qq.e.comm.managers.status;

public final class SDKStatus {

    private SDKStatus() {
    }

    public static int getPluginVersion() {
        return 1;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
