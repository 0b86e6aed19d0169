// Stand-in for the Oppo (HeyTap) ad SDK's interstitial callbacks (com.heytap.msp.mobad.api.listener.IInterstitialAdListener).
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);
}
