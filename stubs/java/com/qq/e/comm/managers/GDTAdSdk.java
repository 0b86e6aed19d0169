// Stand-in for the GDT ad SDK's entry point (com.qq.e.comm.managers.GDTAdSdk): keeps the app id it
// was started with; its manager answers the bidding queries with that id and the slot.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.status.SDKStatus;

import java.util.Map;

public final class GDTAdSdk {

    static String appId = "";
    private static final Manager MANAGER = new Manager();

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static Manager getGDTAdManger() {
        return MANAGER;
    }

    public static final class Manager {

        /** The stand-in has no buyer; it answers the app id it was started with. */
        public String getBuyerId(Map<String, Object> extra) {
            return appId;
        }

        public String getSDKInfo(String posId) {
            return SDKStatus.getSDKVersion() + ":" + posId;
        }
    }
}
