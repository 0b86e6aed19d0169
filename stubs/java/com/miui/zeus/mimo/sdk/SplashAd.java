// Stand-in for the Xiaomi ad SDK's splash (com.miui.zeus.mimo.sdk.SplashAd): loadAndShow puts one
// placeholder splash with a skip button in the container; reports load, show, click, and the dismiss
// on skip or after five seconds.
package com.miui.zeus.mimo.sdk;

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
    private FrameLayout splashView;

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int code, String msg);

        void onAdLoaded();

        void onAdRenderFailed();
    }

    public void loadAndShow(ViewGroup container, String posId, SplashAdListener listener) {
        // The splash always loads in this stub, with no network request, whereas the real SDK
        // fetches it from its ad server and can report onAdLoadFailed.
        Placeholder.post(() -> {
            listener.onAdLoaded();
            splashView = new FrameLayout(container.getContext());
            TextView ad = Placeholder.view(container.getContext(), Placeholder.XIAOMI, "Splash");
            ad.setOnClickListener(v -> listener.onAdClick());
            splashView.addView(ad, new FrameLayout.LayoutParams(-1, -1));
            TextView skip = new TextView(container.getContext());
            skip.setText("Skip");
            skip.setContentDescription("skip");
            splashView.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            Runnable dismiss = () -> {
                main.removeCallbacksAndMessages(null);
                if (splashView != null) container.removeView(splashView);
                listener.onAdDismissed();
            };
            skip.setOnClickListener(v -> dismiss.run());
            container.addView(splashView, new FrameLayout.LayoutParams(-1, -1));
            listener.onAdShow();
            main.postDelayed(dismiss, SHOW_MILLIS);
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
    }
}
