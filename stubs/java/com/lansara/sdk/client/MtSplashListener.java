// Stand-in for the Mt ad SDK's splash callbacks (com.lansara.sdk.client.MtSplashListener).
package com.lansara.sdk.client;

public interface MtSplashListener {
    void onAdLoaded();

    void onPresented();

    void onFailed(MtError error);

    void onExposed();

    void onClicked();

    void onDismiss();

    void onTick(long millisUntilFinished);
}
