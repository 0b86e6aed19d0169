// Stand-in for the Kuaishou ad SDK's splash ad (com.kwad.sdk.api.KsSplashScreenAd): a placeholder
// view that reports its show once on screen, its end after a short count-down, and a skip.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsSplashScreenAd {

    static final long SHOW_MILLIS = 3000L;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        FrameLayout root = new FrameLayout(context);
        TextView ad = Placeholder.view(context, Placeholder.KUAISHOU, "Splash");
        ad.setOnClickListener(v -> listener.onAdClicked());
        root.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(context);
        skip.setText("Skip");
        root.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        Runnable end = listener::onAdShowEnd;
        skip.setOnClickListener(v -> {
            main.removeCallbacks(end);
            listener.onSkippedAd();
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean started;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!started) {
                    started = true;
                    listener.onAdShowStart();
                    main.postDelayed(end, SHOW_MILLIS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                main.removeCallbacks(end);
            }
        });
        return root;
    }

    public int getECPM() {
        return 0;
    }

    /**
     * Both prices are ignored, while the Kuaishou SDK reports the winning bid to its server.
     */
    public void setBidEcpm(int ecpm, int secondEcpm) {
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason info) {
    }
}
