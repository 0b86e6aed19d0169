// Stand-in for the Baidu ad SDK's splash (com.baidu.mobads.sdk.api.SplashAd): load fetches one
// placeholder splash; show puts it in the container with a skip button and reports present, the
// click, and the dismiss on skip or after five seconds.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;

public class SplashAd {

    private static final long SHOW_MILLIS = 5000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private SplashInteractionListener listener;
    private boolean loaded;

    /**
     * The stub ignores posId and parameters; the real SDK uses them for its ad request.
     */
    public SplashAd(Context context, String posId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setBidFloor(int price) {
    }

    /**
     * Always succeeds and never calls onAdFailed or onAdCacheFailed, unlike the real network load,
     * which can.
     */
    public void load() {
        Placeholder.post(() -> {
            if (listener == null) return;
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || container == null || listener == null) return;
        loaded = false;
        FrameLayout splash = new FrameLayout(container.getContext());
        TextView ad = Placeholder.view(container.getContext(), Placeholder.BAIDU, "Splash");
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        splash.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(container.getContext());
        skip.setText("Skip");
        skip.setContentDescription("skip");
        Runnable dismiss = () -> {
            main.removeCallbacksAndMessages(null);
            container.removeView(splash);
            if (listener != null) listener.onAdDismissed();
        };
        skip.setOnClickListener(v -> dismiss.run());
        splash.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.addView(splash, new FrameLayout.LayoutParams(-1, -1));
        listener.onAdPresent();
        main.postDelayed(dismiss, SHOW_MILLIS);
    }

    public String getECPMLevel() {
        return "0";
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
