// Stand-in for the JD ad SDK's splash (com.jd.ad.sdk.splash.JADSplash): loads and renders one
// placeholder splash view with a skip button; reports its show once on screen, its click, and its
// close on skip or when the slot's skip time has run out.
package com.jd.ad.sdk.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADSplash {

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private final JADSlot slot;
    private JADSplashListener listener;
    private boolean closed;

    public JADSplash(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * This load never fails or times out, because the slot's tolerateTime is not read, while the
     * JD SDK gives up on a load after that many seconds.
     */
    public void loadAd(JADSplashListener listener) {
        this.listener = listener;
        Placeholder.post(() -> {
            if (this.listener == null || context == null) return;
            this.listener.onLoadSuccess();
            this.listener.onRenderSuccess(render());
        });
    }

    private View render() {
        FrameLayout splash = new FrameLayout(context);
        TextView ad = Placeholder.view(context, Placeholder.JD, "Splash");
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });
        splash.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        Runnable close = () -> {
            if (!closed && listener != null) {
                closed = true;
                listener.onClose();
            }
        };
        if (!slot.skipButtonHidden) {
            TextView skip = new TextView(context);
            skip.setText("Skip");
            skip.setContentDescription("skip");
            skip.setOnClickListener(v -> close.run());
            splash.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        splash.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onExposure();
                main.postDelayed(close, slot.skipTime * 1000L);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                main.removeCallbacks(close);
            }
        });
        return splash;
    }

    public void destroy() {
        listener = null;
        context = null;
    }
}
