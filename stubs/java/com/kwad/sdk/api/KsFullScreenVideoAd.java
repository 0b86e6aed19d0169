// Stand-in for the Kuaishou ad SDK's full-screen video (com.kwad.sdk.api.KsFullScreenVideoAd): a
// full-screen placeholder "video" with a close button.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.Placeholder;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The play config is ignored, so its sound setting has no effect here, unlike the Kuaishou
     * SDK, which applies it.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        Placeholder.showFullScreen(activity, Placeholder.KUAISHOU, "Video", Placeholder.VIDEO_MILLIS, new Placeholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) listener.onVideoPlayStart();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onVideoEnd() {
                if (listener != null) listener.onVideoPlayEnd();
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onPageDismiss();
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
