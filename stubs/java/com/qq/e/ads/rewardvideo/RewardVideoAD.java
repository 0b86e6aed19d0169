// Stand-in for the GDT ad SDK's reward video (com.qq.e.ads.rewardvideo.RewardVideoAD): loads one
// placeholder "video"; showAD covers the activity with it, reports show and click, and reports the
// reward only when it has played to the end; closing reports the close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import adstandin.Placeholder;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {

    private final Context context;
    private final String posId;
    private RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private int bidEcpm;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener);
    }

    public void loadAD() {
        Placeholder.post(() -> {
            if (listener == null) return;
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (context instanceof Activity) showAD((Activity) context);
    }

    public void showAD(Activity activity) {
        if (!isValid() || activity == null) return;
        shown = true;
        Placeholder.showFullScreen(activity, Placeholder.GDT, "Video", Placeholder.VIDEO_MILLIS, new Placeholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onADShow();
                    listener.onADExpose();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onADClick();
            }

            // The reward map holds only a transId built here from the slot and the clock, where
            // the real SDK's id comes from its server.
            @Override
            public void onVideoEnd() {
                if (listener != null) {
                    Map<String, Object> reward = new HashMap<>();
                    reward.put("transId", posId + ":" + System.currentTimeMillis());
                    listener.onReward(reward);
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onADClose();
            }
        });
    }

    /**
     * Gives only what setBidECPM stored, 0 by default, unlike the real SDK, which gives the loaded
     * ad's price.
     */
    public int getECPM() {
        return bidEcpm;
    }

    public void setBidECPM(int ecpm) {
        this.bidEcpm = ecpm;
    }

    public void sendWinNotification(Map<String, Object> map) {
    }

    public void sendLossNotification(Map<String, Object> map) {
    }
}
