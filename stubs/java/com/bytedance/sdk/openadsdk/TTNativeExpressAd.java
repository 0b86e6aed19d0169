// Stand-in for the Pangle ad SDK's template banner (com.bytedance.sdk.openadsdk.TTNativeExpressAd):
// render builds one placeholder banner view; it reports render success, the show once on screen, the
// click, and the dislike dialog's choice from its close button.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(int code, String msg);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    public void render() {
        Placeholder.post(() -> {
            if (listener == null) return;
            FrameLayout banner = new FrameLayout(context);
            TextView ad = Placeholder.view(context, Placeholder.PANGLE, "Banner");
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(banner, 1);
            });
            banner.addView(ad, new FrameLayout.LayoutParams(-1, -1));
            TextView close = new TextView(context);
            close.setText("Close");
            close.setContentDescription("close");
            // No dislike dialog is drawn and the activity given to setDislikeCallback is ignored;
            // onShow and onSelected are called directly, where the real SDK first shows its
            // dialog.
            close.setOnClickListener(v -> {
                if (dislike != null) {
                    dislike.onShow();
                    dislike.onSelected(0, "close", false);
                }
            });
            banner.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShow(banner, 1);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            // Passes the layout constants -1 and -2 (MATCH_PARENT and WRAP_CONTENT) as width and
            // height, where the real SDK reports the rendered size; onRenderFail is never called.
            listener.onRenderSuccess(banner, -1, -2);
        });
    }

    public void destroy() {
        listener = null;
        dislike = null;
    }
}
