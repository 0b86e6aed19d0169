// Stand-in for the Mt ad SDK's splash (com.lansara.sdk.client.MtSplash): load puts one placeholder
// splash with a skip button in the container; reports loaded, presented, exposed, each second left,
// the click, and the dismiss on skip or after five seconds.
package com.lansara.sdk.client;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;

public class MtSplash {

    private static final long SHOW_MILLIS = 5000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Activity activity;
    private ViewGroup container;
    private MtSplashListener listener;
    private FrameLayout splashView;

    public MtSplash(Activity activity, String adId, ViewGroup container, MtSplashListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    public void load() {
        // Nothing is fetched in this stub, and the only failure is a null container, whereas the
        // real SDK requests the splash from its ad server and can also fail when that request
        // fails.
        Placeholder.post(() -> {
            if (listener == null) return;
            if (container == null) {
                listener.onFailed(new MtError(-1, "no container"));
                return;
            }
            listener.onAdLoaded();
            splashView = new FrameLayout(activity);
            TextView ad = Placeholder.view(activity, Placeholder.MT, "Splash");
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onClicked();
            });
            splashView.addView(ad, new FrameLayout.LayoutParams(-1, -1));
            TextView skip = new TextView(activity);
            skip.setText("Skip");
            skip.setContentDescription("skip");
            Runnable dismiss = () -> {
                main.removeCallbacksAndMessages(null);
                if (container != null) container.removeView(splashView);
                if (listener != null) listener.onDismiss();
            };
            skip.setOnClickListener(v -> dismiss.run());
            splashView.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            container.addView(splashView, new FrameLayout.LayoutParams(-1, -1));
            listener.onPresented();
            listener.onExposed();
            for (long left = SHOW_MILLIS; left > 0; left -= 1000L) {
                final long millisLeft = left;
                main.postDelayed(() -> {
                    if (listener != null) listener.onTick(millisLeft);
                }, SHOW_MILLIS - left);
            }
            main.postDelayed(dismiss, SHOW_MILLIS);
        });
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        container = null;
        activity = null;
    }
}
