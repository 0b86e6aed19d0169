// Stand-in for the GDT ad SDK's self-rendered ad (com.qq.e.ads.nativ.NativeUnifiedADData): a
// placeholder picture ad with a title and a description and no image URLs; once bound to a
// container it reports its show when the container is on screen and a click on the click views; a
// bound media view shows the placeholder shape.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstandin.Placeholder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * getImgUrl, getIconUrl and getImgList give nothing to load, unlike the real SDK, which gives the
 * ad's material URLs.
 */
public class NativeUnifiedADData {

    private final String posId;
    private NativeADEventListener eventListener;
    private int bidEcpm;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "Placeholder ad " + posId;
    }

    public String getDesc() {
        return "A stand-in ad";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    /** 1: one picture (2 would be a video, 3 a group of pictures). */
    public int getAdPatternType() {
        return 1;
    }

    public int getPictureWidth() {
        return 1280;
    }

    public int getPictureHeight() {
        return 720;
    }

    public boolean isAppAd() {
        return false;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public String getApkInfoUrl() {
        return "";
    }

    public String getExtraInfo() {
        return "{}";
    }

    public String getCTAText() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public boolean isWeChatCanvasAd() {
        return false;
    }

    public int getAppScore() {
        return 0;
    }

    public double getAppPrice() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    /**
     * Gives only what setBidECPM stored, 0 by default, where the real SDK gives the ad's own
     * price.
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

    public int getVideoDuration() {
        return 0;
    }

    public int getVideoCurrentPosition() {
        return 0;
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void stopVideo() {
    }

    public void setVideoMute(boolean mute) {
    }

    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) eventListener.onADClicked();
                });
            }
        }
        // Exposure is reported as soon as the container is attached to a window, with no check of
        // how much of it is on screen.
        if (container.isAttachedToWindow()) {
            if (eventListener != null) eventListener.onADExposed();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (eventListener != null) eventListener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The video option and the media listener are ignored, so no video callback ever fires, unlike
     * the real SDK, which drives them from playback.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaView.removeAllViews();
        mediaView.addView(Placeholder.view(mediaView.getContext(), Placeholder.GDT, "Ad"),
                new FrameLayout.LayoutParams(-1, -1));
    }

    public void destroy() {
        eventListener = null;
    }
}
