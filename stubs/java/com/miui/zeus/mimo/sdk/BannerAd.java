// Stand-in for the Xiaomi ad SDK's banner (com.miui.zeus.mimo.sdk.BannerAd): loads one placeholder
// banner; showAd puts it in the container and reports render, show, click, and the close from its
// close button.
package com.miui.zeus.mimo.sdk;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;

public class BannerAd {

    private boolean loaded;
    private FrameLayout bannerView;

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }

    public void loadAd(String posId, BannerLoadListener listener) {
        // Loading never fails in this stub and makes no network request, whereas the real SDK
        // fetches the banner from its ad server and can answer onAdLoadFailed.
        Placeholder.post(() -> {
            loaded = true;
            listener.onBannerAdLoadSuccess();
        });
    }

    public void showAd(ViewGroup container, BannerInteractionListener listener) {
        if (!loaded) {
            listener.onRenderFail(-1, "not loaded");
            return;
        }
        bannerView = new FrameLayout(container.getContext());
        TextView ad = Placeholder.view(container.getContext(), Placeholder.XIAOMI, "Banner");
        ad.setOnClickListener(v -> listener.onAdClick());
        bannerView.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(container.getContext());
        close.setText("Close");
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            container.removeView(bannerView);
            listener.onAdDismiss();
        });
        bannerView.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.addView(bannerView, new ViewGroup.LayoutParams(-1, -2));
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
        loaded = false;
    }
}
