// Stand-in for the Kuaishou ad SDK's interstitial (com.kwad.sdk.api.KsInterstitialAd): a
// full-screen placeholder with a close button.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.Placeholder;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsInterstitialAd {

    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The play config is ignored, so its sound setting has no effect here, unlike the Kuaishou
     * SDK, which applies it.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        Placeholder.showFullScreen(activity, Placeholder.KUAISHOU, "Ad", 0, new Placeholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onVideoEnd() {
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onAdClosed();
                    listener.onPageDismiss();
                }
            }
        });
    }

    public int getECPM() {
        return 0;
    }

    /**
     * Both prices are ignored, while the Kuaishou SDK reports the winning bid to its server.
     */
    public void setBidEcpm(int ecpm, int secondEcpm) {
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason info) {
    }
}
