// Stand-in for the Vivo ad SDK's splash (com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd): loads
// one placeholder splash view with a skip button and shows it over the activity's window; reports
// its show each time it comes on screen, the click, the skip, and the time running out five seconds
// after it last came on screen.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoSplashAd {

    private static final long SHOW_MILLIS = 5000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Activity activity;
    private UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (listener == null || activity == null) return;
            FrameLayout splash = new FrameLayout(activity);
            TextView ad = Placeholder.view(activity, Placeholder.VIVO, "Splash");
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onADClicked();
            });
            splash.addView(ad, new FrameLayout.LayoutParams(-1, -1));
            TextView skip = new TextView(activity);
            skip.setText("Skip");
            skip.setContentDescription("skip");
            skip.setOnClickListener(v -> {
                main.removeCallbacksAndMessages(null);
                if (listener != null) listener.onAdSkip();
            });
            splash.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            splash.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The timer starts first: the show callback may move the view at once, and
                    // that detach must be able to cancel it.
                    main.postDelayed(() -> {
                        if (listener != null) listener.onAdTimeOver();
                    }, SHOW_MILLIS);
                    if (listener != null) listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    main.removeCallbacksAndMessages(null);
                }
            });
            listener.onAdReady(splash);
            // Like the SDK's own splash, it first shows itself over the activity's window.
            ((ViewGroup) activity.getWindow().getDecorView()).addView(splash,
                    new FrameLayout.LayoutParams(-1, -1));
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        activity = null;
    }
}
