// Stand-in for the Xiaomi ad SDK's interstitial (com.miui.zeus.mimo.sdk.InterstitialAd): loads one
// placeholder; show covers the activity with it and reports show, click and close.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import adstandin.Placeholder;

public class InterstitialAd {

    private boolean loaded;

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public void loadAd(String posId, InterstitialAdLoadListener listener) {
        // The request and the load always succeed in this stub without any network request,
        // whereas the real SDK fetches the ad from its ad server and can report onAdLoadFailed.
        Placeholder.post(() -> {
            listener.onAdRequestSuccess();
            loaded = true;
            listener.onAdLoadSuccess();
        });
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        if (!loaded) {
            listener.onRenderFail(-1, "not loaded");
            return;
        }
        loaded = false;
        Placeholder.showFullScreen(activity, Placeholder.XIAOMI, "Interstitial", 0, new Placeholder.Listener() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onVideoEnd() {
            }

            @Override
            public void onClose() {
                listener.onAdClosed();
            }
        });
    }

    public void destroy() {
        loaded = false;
    }
}
