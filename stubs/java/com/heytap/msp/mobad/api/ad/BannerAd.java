// Stand-in for the Oppo (HeyTap) ad SDK's banner (com.heytap.msp.mobad.api.ad.BannerAd): loadAd
// builds one placeholder banner view; it reports ready, the show once on screen, the click, and the
// close from its close button.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {

    private Activity activity;
    private IBannerAdListener listener;
    private FrameLayout adView;

    public BannerAd(Activity activity, String posId) {
        this.activity = activity;
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * The position id is ignored and a failure is never reported; the real SDK requests an ad over
     * the network and can fail.
     */
    public void loadAd() {
        Placeholder.post(() -> {
            if (listener == null || activity == null) return;
            adView = new FrameLayout(activity);
            TextView ad = Placeholder.view(activity, Placeholder.OPPO, "Banner");
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick();
            });
            adView.addView(ad, new FrameLayout.LayoutParams(-1, -1));
            TextView close = new TextView(activity);
            close.setText("Close");
            close.setContentDescription("close");
            close.setOnClickListener(v -> {
                if (listener != null) listener.onAdClose();
            });
            adView.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdReady();
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroyAd() {
        listener = null;
        activity = null;
    }
}
