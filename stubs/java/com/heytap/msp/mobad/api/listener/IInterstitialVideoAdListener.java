// Stand-in for the Oppo (HeyTap) ad SDK's video interstitial callbacks
// (com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener).
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);

    void onVideoPlayComplete();
}
