// Stand-in for the Baidu ad SDK's interstitial (com.baidu.mobads.sdk.api.ExpressInterstitialAd):
// loads one placeholder; show covers the activity with it and reports show, click and close. The
// placeholder carries no price.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adstandin.Placeholder;

import java.util.Map;

public class ExpressInterstitialAd {

    private final Context context;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String posId) {
        this.context = context;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setDialogFrame(boolean dialogFrame) {
    }

    /**
     * Always loads in this stub, on the main looper; the SDK can answer onNoAd or onAdFailed
     * instead.
     */
    public void load() {
        Placeholder.post(() -> {
            if (listener == null) return;
            ready = true;
            listener.onAdLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (context instanceof Activity) show((Activity) context);
    }

    public void show(Activity activity) {
        if (!ready || activity == null || listener == null) return;
        ready = false;
        Placeholder.showFullScreen(activity, Placeholder.BAIDU, "Interstitial", 0, new Placeholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) listener.onADExposed();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdClick();
            }

            @Override
            public void onVideoEnd() {
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onAdClose();
            }
        });
    }

    /**
     * Fixed "0" here; the SDK gives the loaded ad's bid price level.
     */
    public String getECPMLevel() {
        return "0";
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason, Map<String, Object> info) {
    }

    public void destroy() {
        listener = null;
    }
}
