// Stand-in for the JD ad SDK's self-rendered ad load callbacks (com.jd.ad.sdk.nativead.JADNativeLoadListener).
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String error);
}
