// Stand-in for the Vivo ad SDK's banner (com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd): loads
// one placeholder banner view; it reports its show once on screen, the click, and the close from its
// close button.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoBannerAd {

    private Activity activity;
    private UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Builds a placeholder banner on the spot and never reports onAdFailed, unlike the SDK, which
     * requests an ad over the network for the position id; this stub ignores params.
     */
    public void loadAd() {
        Placeholder.post(() -> {
            if (listener == null || activity == null) return;
            FrameLayout banner = new FrameLayout(activity);
            TextView ad = Placeholder.view(activity, Placeholder.VIVO, "Banner");
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick();
            });
            banner.addView(ad, new FrameLayout.LayoutParams(-1, -1));
            TextView close = new TextView(activity);
            close.setText("Close");
            close.setContentDescription("close");
            close.setOnClickListener(v -> {
                if (listener != null) listener.onAdClose();
            });
            banner.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdReady(banner);
        });
    }

    public void destroy() {
        listener = null;
        activity = null;
    }
}
