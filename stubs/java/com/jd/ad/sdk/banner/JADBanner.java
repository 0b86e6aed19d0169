// Stand-in for the JD ad SDK's banner (com.jd.ad.sdk.banner.JADBanner): loads one placeholder banner
// of the slot's size, reports its show when it is on screen, its click, and its close from the close
// button unless the slot hides it.
package com.jd.ad.sdk.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADBanner {

    private Context context;
    private final JADSlot slot;
    private JADBannerListener listener;

    public JADBanner(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * This stub only ever reports load and render success and never calls onLoadFailure or
     * onRenderFailure, whereas the JD SDK reports those when a request or a render fails.
     */
    public void loadAd(JADBannerListener listener) {
        this.listener = listener;
        Placeholder.post(() -> {
            if (this.listener == null || context == null) return;
            this.listener.onLoadSuccess();
            this.listener.onRenderSuccess(render());
        });
    }

    private View render() {
        FrameLayout banner = new FrameLayout(context);
        banner.setLayoutParams(new FrameLayout.LayoutParams(
                slot.width > 0 ? slot.width : -1, slot.height > 0 ? slot.height : -2));
        TextView ad = Placeholder.view(context, Placeholder.JD, "Banner");
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });
        banner.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        if (!slot.closeButtonHidden) {
            TextView close = new TextView(context);
            close.setText("Close");
            close.setContentDescription("close");
            close.setOnClickListener(v -> {
                if (listener != null) listener.onClose();
            });
            banner.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return banner;
    }

    public void destroy() {
        listener = null;
        context = null;
    }
}
