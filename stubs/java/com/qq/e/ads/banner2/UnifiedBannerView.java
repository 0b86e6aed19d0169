// Stand-in for the GDT ad SDK's banner view (com.qq.e.ads.banner2.UnifiedBannerView): loadAD fills it
// with one placeholder banner; it reports the show once on screen, the click, and the close from its
// close button. The placeholder carries no price.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adstandin.Placeholder;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {

    private UnifiedBannerADListener listener;
    private int bidEcpm;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> extra, String token) {
        this(activity, posId, listener);
    }

    /**
     * The interval is ignored and the banner never reloads, whereas the GDT SDK refreshes it at
     * that interval.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        Placeholder.post(() -> {
            if (listener == null) return;
            removeAllViews();
            TextView ad = Placeholder.view(getContext(), Placeholder.GDT, "Banner");
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onADClicked();
            });
            addView(ad, new LayoutParams(-1, -1));
            TextView close = new TextView(getContext());
            close.setText("Close");
            close.setContentDescription("close");
            close.setOnClickListener(v -> {
                if (listener != null) listener.onADClosed();
            });
            addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            listener.onADReceive();
            if (isAttachedToWindow()) listener.onADExposure();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0) listener.onADExposure();
    }

    public int getECPM() {
        return bidEcpm;
    }

    public void setBidECPM(int ecpm) {
        this.bidEcpm = ecpm;
    }

    /**
     * Win and loss reports are dropped here; the GDT SDK passes the bidding outcome on.
     */
    public void sendWinNotification(Map<String, Object> map) {
    }

    public void sendLossNotification(Map<String, Object> map) {
    }

    /**
     * Ignored, so no download confirmation is ever asked for, unlike the GDT SDK.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
