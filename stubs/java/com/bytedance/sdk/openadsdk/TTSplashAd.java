// Stand-in for the Pangle ad SDK's splash (com.bytedance.sdk.openadsdk.TTSplashAd): one placeholder
// splash view with a skip button; reports its show once on screen, the click, the skip, and the time
// running out after five seconds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;

public class TTSplashAd {

    private static final long SHOW_MILLIS = 5000L;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final FrameLayout splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        splashView = new FrameLayout(context);
        TextView ad = Placeholder.view(context, Placeholder.PANGLE, "Splash");
        ad.setOnClickListener(v -> {
            // This stub always passes a type of 1 to onAdClicked and onAdShow, whereas the SDK
            // passes the ad's own interaction type.
            if (listener != null) listener.onAdClicked(splashView, 1);
        });
        splashView.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setContentDescription("skip");
        skip.setOnClickListener(v -> {
            main.removeCallbacksAndMessages(null);
            if (listener != null) listener.onAdSkip();
        });
        splashView.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(splashView, 1);
                main.postDelayed(() -> {
                    if (listener != null) listener.onAdTimeOver();
                }, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                main.removeCallbacksAndMessages(null);
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
