/*
 * Adapts the imported mimo NativeAd and its NativeAdData to the SDK's NativeAd interface. Content
 * getters read adData and fall back to empty strings, null or 0 when it is missing. applyContainer
 * registers the given container with the mimo ad, using a callback that AdCallbackBridge builds
 * from this wrapper. onMethodFailed turns onAdClick and onAdShow calls into statuses for the
 * listener set through setOnStatusChangedListener. destroy releases the mimo ad and drops the data
 * and the listener.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.NativeAdData;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>个性展示类
 */
public class NativeAdWrapper2 extends ProxyInvocationHandler2 implements NativeAd {

    /**
     * Null after destroy. Both applyContainer overloads then skip registration but still return
     * the container.
     */
    public com.miui.zeus.mimo.sdk.NativeAd nativeAd;

    public NativeAdData adData;

    public OnStatusChangedListener statusListener;

    public NativeAdWrapper2(com.miui.zeus.mimo.sdk.NativeAd nativeAd, NativeAdData adData) {
        this.nativeAd = nativeAd;
        this.adData = adData;
    }

    @Override
    public void biddingFailed(Map<Integer, Object> map) {

    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {

    }

    @Override
    public View applyContainer(ViewGroup container, List<View> clickableViews, FrameLayout.LayoutParams markLayoutParams) {
        // A null container throws IllegalArgumentException even after the mimo ad has been
        // destroyed.
        if (container == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        if (nativeAd != null)
            nativeAd.registerAdView(container, AdCallbackBridge.create(this));
        return container;
    }

    @Override
    public View applyMediaView(Context context) {
        return null;
    }

    @Override
    public AppInfo getAppInfo() {
        return null;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public JSONObject getExtraData() {
        return null;
    }

    @Override
    public int getMaterialHeight() {
        return 0;
    }

    @Override
    public int getMaterialWidth() {
        return 0;
    }

    @Override
    public int getVideoCurrentPosition() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public void pauseDownload() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeDownload() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void setECPM(int i) {

    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener onDownloadConfirmListener) {
        // The listener is not stored. A non-null listener is confirmed at once with null
        // arguments.
        if (onDownloadConfirmListener != null)
            onDownloadConfirmListener.onDownloadConfirm(null, null, null);
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        this.statusListener = onStatusChangedListener;
    }

    @Override
    public void setVideoMute(boolean b) {

    }

    @Override
    public void startVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void onMethodFailed(String method, Object... args) {
        // Each case also checks the method name, so only onAdClick and onAdShow change status.
        // onAdShow reports PRESENTED and then EXPOSED. notifyStatus receives statusListener as it
        // is, which is null before a listener is set and after destroy.
        switch (StringHelper.logArgsAndHash(args, 'N' + " -> " + method + ": ", "XM", method)) {
            case 157935686:
                if (method.equals("onAdClick"))
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLICKED);
                break;
            case 975399039:
                if (method.equals("onAdShow"))
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        adData = null;
        statusListener = null;
    }

    @Override
    public int getAdType() {
        // Returns 1 only when adData's type is 2, and 0 otherwise, including after destroy.
        return adData != null && adData.getAdType() == 2 ? 1 : 0;
    }

    @Override
    public int getAdvertiserType() {
        return 8;
    }

    @Override
    public String getDesc() {
        // Unlike getIcon and getMark, this passes a null description from adData through instead
        // of replacing it with an empty string.
        return adData == null ? "" : adData.getDesc();
    }

    @Override
    public String getIcon() {
        return adData == null || adData.getIconUrl() == null ? "" : adData.getIconUrl();
    }

    @Override
    public List<String> getImages() {
        // Returns adData's own list, or null rather than an empty list when there is no data.
        return adData == null || adData.getImageList() == null ? null : adData.getImageList();
    }

    @Override
    public String getMainImage() {
        // Takes the first image. It returns an empty string when adData is gone or its list is
        // null or empty.
        if (adData != null) {
            List<String> imgList = adData.getImageList();
            if (imgList != null && !imgList.isEmpty()) {
                return imgList.get(0);
            }
        }
        return "";
    }

    @Override
    public String getMark() {
        return adData == null || adData.getAdMark() == null ? "" : adData.getAdMark();
    }

    @Override
    public int getMaterialType() {
        if (adData == null) return 0;
        // Styles 211 and 212 map to 2, 213 maps to 3, 214 and 215 map to 4, and any other style
        // maps to 0. For example, style 213 yields 3.
        switch (adData.getAdStyle()) {
            case 211:
            case 212:
                return 2;
            case 213:
                return 3;
            case 214:
            case 215:
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public String getTitle() {
        return adData == null ? "" : adData.getTitle();
    }

    @Override
    public View applyContainer(final AdViewProvider creative) {
        // Fails fast with IllegalArgumentException when the provider or its container is null.
        if (creative == null || creative.container() == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        ViewGroup container = creative.container();
        creative.creatives();
        creative.markLayoutParams();
        if (container == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        if (nativeAd != null)
            nativeAd.registerAdView(container, AdCallbackBridge.create(this));
        return container;
    }
}
