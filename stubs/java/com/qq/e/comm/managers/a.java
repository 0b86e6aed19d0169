// Stand-in for the GDT ad SDK's internal settings holder (com.qq.e.comm.managers.a, under the name
// the calling code uses): b() gives the holder, a() the app id the SDK was started with.
package com.qq.e.comm.managers;

public final class a {

    private static final a INSTANCE = new a();

    public static a b() {
        return INSTANCE;
    }

    public String a() {
        return GDTAdSdk.appId;
    }
}
