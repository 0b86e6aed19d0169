// Stand-in for the Vivo ad SDK's reward video callbacks
// (com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener).
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify();
}
