// Stand-in for the Oppo (HeyTap) ad SDK's banner callbacks (com.heytap.msp.mobad.api.listener.IBannerAdListener).
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);
}
