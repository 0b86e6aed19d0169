// Stand-in for the JD ad SDK's interstitial (com.jd.ad.sdk.interstitial.JADInterstitial): loads and
// renders one placeholder; showAd covers the activity with it and reports show, click and close.
package com.jd.ad.sdk.interstitial;

import android.app.Activity;

import adstandin.Placeholder;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADInterstitial {

    private Activity activity;
    private JADInterstitialListener listener;

    /**
     * The slot is ignored, unlike the JD SDK, which requests the ad for that slot id.
     */
    public JADInterstitial(Activity activity, JADSlot slot) {
        this.activity = activity;
    }

    public void loadAd(JADInterstitialListener listener) {
        this.listener = listener;
        Placeholder.post(() -> {
            if (this.listener == null || activity == null) return;
            this.listener.onLoadSuccess();
            this.listener.onRenderSuccess(null);
        });
    }

    public void showAd(Activity activity) {
        if (activity == null || listener == null) return;
        Placeholder.showFullScreen(activity, Placeholder.JD, "Interstitial", 0, new Placeholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) listener.onExposure();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onClick();
            }

            @Override
            public void onVideoEnd() {
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onClose();
            }
        });
    }

    public void destroy() {
        listener = null;
        activity = null;
    }
}
