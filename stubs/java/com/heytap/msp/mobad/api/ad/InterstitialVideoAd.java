// Stand-in for the Oppo (HeyTap) ad SDK's video interstitial (com.heytap.msp.mobad.api.ad.InterstitialVideoAd):
// loads one placeholder "video"; showAd covers the activity with it and reports show, click, the end
// of the video and close.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import adstandin.Placeholder;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd {

    private Activity activity;
    private IInterstitialVideoAdListener listener;
    private boolean ready;

    /**
     * posId is not kept here; the SDK uses it to pick the ad slot.
     */
    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        // This load never calls onAdFailed, unlike the SDK, whose load can fail.
        Placeholder.post(() -> {
            if (listener == null) return;
            ready = true;
            listener.onAdReady();
        });
    }

    public void showAd() {
        if (!ready || activity == null || listener == null) return;
        ready = false;
        Placeholder.showFullScreen(activity, Placeholder.OPPO, "Video", Placeholder.VIDEO_MILLIS, new Placeholder.Listener() {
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
                if (listener != null) listener.onVideoPlayComplete();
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
