// Stand-in for the Oppo (HeyTap) ad SDK's splash callbacks
// (com.heytap.msp.mobad.api.listener.IHotSplashListener). The SDK code here loads no splash, so
// nothing calls it.
package com.heytap.msp.mobad.api.listener;

public interface IHotSplashListener {
    void onAdShow(String info);

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(int code, String msg);
}
