// Stand-in for the Vivo ad SDK's splash callbacks (com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener).
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdReady(View view);

    void onAdShow();

    void onAdFailed(VivoAdError error);

    void onADClicked();

    void onAdSkip();

    void onAdTimeOver();
}
