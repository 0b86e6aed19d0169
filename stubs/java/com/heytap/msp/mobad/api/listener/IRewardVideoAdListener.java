// Stand-in for the Oppo (HeyTap) ad SDK's reward video callbacks
// (com.heytap.msp.mobad.api.listener.IRewardVideoAdListener). The SDK code here loads no reward
// video, so nothing calls it.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String error);

    void onAdClick(long time);

    void onVideoPlayComplete();

    void onVideoPlayError(String error);

    void onVideoPlayClose(long time);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... args);
}
