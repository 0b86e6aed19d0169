// Stand-in for the Huawei ad SDK's splash view (com.huawei.hms.ads.splash.SplashView): load fills it
// with one placeholder splash and a skip button; it reports loaded, shown once on screen, the click,
// and the dismiss on skip or five seconds after it showed.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;

public class SplashView extends FrameLayout {

    private static final long SHOW_MILLIS = 5000L;

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int code) {
        }

        public void onAdDismissed() {
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener displayListener;
    private SplashAdLoadListener loadListener;
    private boolean loaded;

    public SplashView(Context context) {
        super(context);
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    /**
     * This stub ignores posId and orientation and never calls onAdFailedToLoad, whereas the Huawei
     * SDK requests the splash for that ad slot and orientation and reports a failed load.
     */
    public void load(String posId, int orientation, SplashAdLoadListener listener) {
        this.loadListener = listener;
        Placeholder.post(() -> {
            if (loadListener == null) return;
            removeAllViews();
            TextView ad = Placeholder.view(getContext(), Placeholder.HUAWEI, "Splash");
            ad.setOnClickListener(v -> {
                if (displayListener != null) displayListener.onAdClick();
            });
            addView(ad, new LayoutParams(-1, -1));
            TextView skip = new TextView(getContext());
            skip.setText("Skip");
            skip.setContentDescription("skip");
            skip.setOnClickListener(v -> dismiss());
            addView(skip, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            loaded = true;
            loadListener.onAdLoaded();
            if (isAttachedToWindow()) showed();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) showed();
    }

    private void showed() {
        if (displayListener != null) displayListener.onAdShowed();
        main.removeCallbacksAndMessages(null);
        main.postDelayed(this::dismiss, SHOW_MILLIS);
    }

    private void dismiss() {
        main.removeCallbacksAndMessages(null);
        loaded = false;
        if (loadListener != null) loadListener.onAdDismissed();
    }

    public void destroyView() {
        main.removeCallbacksAndMessages(null);
        loadListener = null;
        displayListener = null;
        removeAllViews();
    }
}
