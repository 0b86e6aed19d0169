// Stand-in for the Vivo ad SDK's interstitial (com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd):
// loads one placeholder (picture or "video"); showing covers the activity with it and reports show,
// click and close, and for the video its start and completion.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import adstandin.Placeholder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {

    private final Activity activity;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean loaded;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    /**
     * Always reports ready and ignores params, unlike the SDK, which fetches an ad for the
     * position id over the network and can fail.
     */
    public void loadAd() {
        Placeholder.post(() -> {
            loaded = true;
            listener.onAdReady();
        });
    }

    public void loadVideoAd() {
        Placeholder.post(() -> {
            loaded = true;
            listener.onAdReady();
            if (mediaListener != null) mediaListener.onVideoCached();
        });
    }

    public void showAd() {
        show(activity, false);
    }

    public void showVideoAd(Activity activity) {
        show(activity, true);
    }

    private void show(Activity activity, boolean video) {
        if (!loaded || activity == null) return;
        loaded = false;
        // A local placeholder covers the activity in place of the SDK's fetched creative.
        Placeholder.showFullScreen(activity, Placeholder.VIVO, video ? "Video" : "Interstitial",
                video ? Placeholder.VIDEO_MILLIS : 0, new Placeholder.Listener() {
                    @Override
                    public void onShow() {
                        listener.onAdShow();
                        if (video && mediaListener != null) mediaListener.onVideoStart();
                    }

                    @Override
                    public void onClick() {
                        listener.onAdClick();
                    }

                    @Override
                    public void onVideoEnd() {
                        if (mediaListener != null) mediaListener.onVideoCompletion();
                    }

                    @Override
                    public void onClose() {
                        listener.onAdClose();
                    }
                });
    }
}
