// Stand-in for the Oppo (HeyTap) ad SDK's interstitial (com.heytap.msp.mobad.api.ad.InterstitialAd):
// loads one placeholder; showAd covers the activity with it and reports show, click and close.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import adstandin.Placeholder;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {

    private Activity activity;
    private IInterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The position id is ignored and the ad always becomes ready without a network request, so no
     * failure is ever reported, unlike the real SDK.
     */
    public void loadAd() {
        Placeholder.post(() -> {
            if (listener == null) return;
            ready = true;
            listener.onAdReady();
        });
    }

    public void showAd() {
        if (!ready || activity == null || listener == null) return;
        ready = false;
        Placeholder.showFullScreen(activity, Placeholder.OPPO, "Interstitial", 0, new Placeholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdClick();
            }

            @Override
            public void onVideoEnd() {
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onAdClose();
            }
        });
    }

    public void destroyAd() {
        listener = null;
        activity = null;
    }
}
