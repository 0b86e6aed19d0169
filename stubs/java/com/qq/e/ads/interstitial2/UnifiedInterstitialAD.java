// Stand-in for the GDT ad SDK's interstitial (com.qq.e.ads.interstitial2.UnifiedInterstitialAD):
// loads one placeholder picture ad; show covers the activity with it and reports open, show, click
// and close. The placeholder carries no price.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import adstandin.Placeholder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.Map;

/**
 * The eCPM is only what setBidECPM stored, 0 by default, and the win and loss notices do nothing.
 * In the real SDK, getECPM gives the loaded ad's price and the notices report the auction result.
 */
public class UnifiedInterstitialAD {

    private Activity activity;
    private UnifiedInterstitialADListener listener;
    private boolean loaded;
    private int bidEcpm;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> extra, String token) {
        this(activity, posId, listener);
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void loadAD() {
        Placeholder.post(() -> {
            if (listener == null) return;
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    /** The placeholder is a picture ad (2 would be a video). */
    public int getAdPatternType() {
        return 1;
    }

    public boolean isValid() {
        return loaded;
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        if (!loaded || activity == null || listener == null) return;
        loaded = false;
        Placeholder.showFullScreen(activity, Placeholder.GDT, "Interstitial", 0, new Placeholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onADOpened();
                    listener.onADExposure();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onADClicked();
            }

            @Override
            public void onVideoEnd() {
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onADClosed();
            }
        });
    }

    public int getECPM() {
        return bidEcpm;
    }

    public void setBidECPM(int ecpm) {
        this.bidEcpm = ecpm;
    }

    public void sendWinNotification(Map<String, Object> map) {
    }

    public void sendLossNotification(Map<String, Object> map) {
    }

    public void destroy() {
        listener = null;
        activity = null;
    }
}
