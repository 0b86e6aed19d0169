// Stand-in for the Baidu ad SDK's banner view (com.baidu.mobads.sdk.api.AdView): setting the
// listener loads one placeholder banner into the view; it reports ready, the show the first time it is on screen, the
// click, and the close from its close button.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;
import org.json.JSONObject;

public class AdView extends FrameLayout {

    private AdViewListener listener;
    private boolean ready;
    private boolean shown;

    public AdView(Context context, AttributeSet attrs, boolean autoPlay, AdSize size, String posId) {
        super(context, attrs);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        Placeholder.post(() -> {
            if (this.listener == null) return;
            removeAllViews();
            TextView ad = Placeholder.view(getContext(), Placeholder.BAIDU, "Banner");
            ad.setOnClickListener(v -> {
                if (this.listener != null) this.listener.onAdClick(new JSONObject());
            });
            addView(ad, new LayoutParams(-1, -1));
            TextView close = new TextView(getContext());
            close.setText("Close");
            close.setContentDescription("close");
            close.setOnClickListener(v -> {
                if (this.listener != null) this.listener.onAdClose(new JSONObject());
            });
            addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            ready = true;
            this.listener.onAdReady(this);
            if (isAttachedToWindow()) reportShow();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ready) reportShow();
    }

    /** The show is reported once, the first time the loaded banner is on screen. */
    private void reportShow() {
        if (!shown && listener != null) {
            shown = true;
            listener.onAdShow(new JSONObject());
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
