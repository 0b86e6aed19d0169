// Stand-in for the GDT ad SDK's splash (com.qq.e.ads.splash.SplashAD): fetchAdOnly loads one
// placeholder splash; showAd puts it in the container with a skip button, reports present, show,
// the seconds left, the click, and the dismiss on skip or after five seconds.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;

import java.util.Map;

public class SplashAD {

    private static final long SHOW_MILLIS = 5000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private SplashADListener listener;
    private boolean loaded;
    private int bidEcpm;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    /**
     * The fetch delay and token are dropped, so no fetch timeout applies, unlike the real SDK,
     * which fails the fetch after that delay.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay, String token) {
        this(activity, posId, listener);
    }

    public void fetchAdOnly() {
        Placeholder.post(() -> {
            if (listener == null) return;
            loaded = true;
            // The expiry is always 30 minutes after the load on the elapsed-time clock, where the
            // real SDK gives the fetched ad's own expiry.
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null || listener == null) return;
        loaded = false;
        FrameLayout splash = new FrameLayout(container.getContext());
        TextView ad = Placeholder.view(container.getContext(), Placeholder.GDT, "Splash");
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onADClicked();
        });
        splash.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(container.getContext());
        skip.setText("Skip");
        skip.setContentDescription("skip");
        splash.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                main.removeCallbacksAndMessages(null);
                container.removeView(splash);
                if (listener != null) listener.onADDismissed();
            }
        };
        skip.setOnClickListener(v -> dismiss.run());
        container.addView(splash, new FrameLayout.LayoutParams(-1, -1));
        listener.onADPresent();
        listener.onADExposure();
        for (long left = SHOW_MILLIS; left > 0; left -= 1000L) {
            final long millisLeft = left;
            main.postDelayed(() -> {
                if (listener != null) listener.onADTick(millisLeft);
            }, SHOW_MILLIS - left);
        }
        main.postDelayed(dismiss, SHOW_MILLIS);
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
}
