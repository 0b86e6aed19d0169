/*
 * Wraps another network's NativeAd with the strategy layer's reporting from AdDisplayController.
 * It registers itself as the inner ad's status listener, so each status passes through
 * handleStatus and onStatus before it reaches the caller's listener. Material, video and download
 * calls go straight to the inner ad. Both applyContainer overloads give the container to
 * bindContainer after the inner ad has bound to it. Price and bidding calls add the session's
 * adjustment and reports around the inner ad's own handling.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A native ad loaded through the strategy layer: the network's ad with the session's show and
 * click reports; its container is tracked once the ad is applied to it.
 */
public class NativeAdWrapper extends AdDisplayController implements NativeAd, OnStatusChangedListener {
    public NativeAd nativeAd;
    public OnStatusChangedListener statusListener;

    public NativeAdWrapper(ReportSession session, NativeAd nativeAd) {
        super(session, 1);
        this.nativeAd = nativeAd;
        // From here on the inner ad's statuses come to this wrapper, so callers set their own
        // listener on the wrapper rather than on the inner ad.
        nativeAd.setOnStatusChangedListener(this);
    }

    @Override
    public void onStatusChanged(Status status) {
        // When handleStatus returns true the status is consumed: it is neither reported through
        // onStatus nor passed on to the caller's listener.
        if (handleStatus(status)) return;
        onStatus(status);
        if (statusListener != null) statusListener.onStatusChanged(status);
    }

    @Override
    public String getTitle() { return nativeAd.getTitle(); }
    @Override
    public String getDesc() { return nativeAd.getDesc(); }
    @Override
    public String getIcon() { return nativeAd.getIcon(); }
    @Override
    public String getMainImage() { return nativeAd.getMainImage(); }
    @Override
    public List<String> getImages() { return nativeAd.getImages(); }
    @Override
    public String getMark() { return nativeAd.getMark(); }
    @Override
    public int getAdType() { return nativeAd.getAdType(); }
    @Override
    public int getAdvertiserType() { return nativeAd.getAdvertiserType(); }
    @Override
    public AppInfo getAppInfo() { return nativeAd.getAppInfo(); }
    @Override
    public JSONObject getExtraData() { return nativeAd.getExtraData(); }
    @Override
    public int getMaterialType() { return nativeAd.getMaterialType(); }
    @Override
    public int getMaterialWidth() { return nativeAd.getMaterialWidth(); }
    @Override
    public int getMaterialHeight() { return nativeAd.getMaterialHeight(); }
    @Override
    public View applyMediaView(Context context) { return nativeAd.applyMediaView(context); }

    @Override
    public View applyContainer(ViewGroup container, List<View> clickableViews, FrameLayout.LayoutParams logoLayoutParams) {
        View view = nativeAd.applyContainer(container, clickableViews, logoLayoutParams);
        // Tracking starts after the inner ad has set up the container, and it runs even if the
        // inner ad returned null.
        bindContainer(container);
        return view;
    }

    @Override
    public View applyContainer(AdViewProvider provider) {
        View view = nativeAd.applyContainer(provider);
        // The provider's container is read after the inner ad has used the provider, then tracked
        // the same way as the other overload.
        bindContainer(provider.container());
        return view;
    }

    @Override
    public int getVideoDuration() { return nativeAd.getVideoDuration(); }
    @Override
    public int getVideoCurrentPosition() { return nativeAd.getVideoCurrentPosition(); }
    @Override
    public void startVideo() { nativeAd.startVideo(); }
    @Override
    public void resumeVideo() { nativeAd.resumeVideo(); }
    @Override
    public void pauseVideo() { nativeAd.pauseVideo(); }
    @Override
    public void stopVideo() { nativeAd.stopVideo(); }
    @Override
    public void setVideoMute(boolean mute) { nativeAd.setVideoMute(mute); }
    @Override
    public void pauseDownload() { nativeAd.pauseDownload(); }
    @Override
    public void resumeDownload() { nativeAd.resumeDownload(); }

    @Override
    public int getECPM() {
        int ecpm = nativeAd.getECPM();
        // A network price of 0 or less falls back to the strategy's price from adData, but only
        // when adData exists.
        if (ecpm <= 0 && adData != null) ecpm = adData.getPrice();
        // A share of the price is removed, with truncation. At ecpm 1000 and a ratio of 0.2, the
        // result is 1000 - 200 = 800. At ecpm 999 and a ratio of 0.2, 199.8 is cast to 199, giving
        // 800.
        return ecpm - (int) (ecpm * getPriceRatio());
    }

    @Override
    public void setECPM(int ecpm) { nativeAd.setECPM(ecpm); }

    @Override
    public void biddingSuccess(Map<Integer, Object> result) {
        // The session report is sent before the inner ad learns the outcome; the flag is false
        // here and true in biddingFailed.
        reportBid(result, false);
        nativeAd.biddingSuccess(result);
    }

    @Override
    public void biddingFailed(Map<Integer, Object> result) {
        reportBid(result, true);
        nativeAd.biddingFailed(result);
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        nativeAd.setOnDownloadConfirmListener(listener);
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first, then the inner ad is destroyed and the caller's listener is
        // dropped.
        super.destroy();
        nativeAd.destroy();
        statusListener = null;
    }
}
