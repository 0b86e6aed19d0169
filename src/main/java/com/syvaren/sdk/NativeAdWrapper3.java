/*
 * Adapts one native ad data object from the heytap mobad library to the SDK's NativeAd interface.
 * The constructor keeps the logo, the first non-null icon, the first non-null image as main image,
 * and the URLs of all images. Interaction callbacks arriving by name in onMethodFailed become
 * Status values. applyContainer puts the caller's view inside a NativeAdvanceContainer, reusing
 * the parent when it already is one, then binds the ad to it or to a MediaView. destroy undoes an
 * inserted wrapper and drops the view and ad references. Calling applyMediaView before
 * applyContainer lets a type 13 creative bind to the media view.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NativeAdWrapper3 extends ProxyInvocationHandler2 implements NativeAd {

    public ViewGroup container;
    /**
     * Parent of the caller's container when applyContainer ran; destroy compares it with
     * advContainer to tell whether a new wrapper was inserted.
     */
    public ViewParent containerParent;
    public NativeAdvanceContainer advContainer;
    public MediaView mediaView;

    public INativeAdvanceData adData;
    public INativeAdFile mainImageFile;
    public INativeAdFile iconFile;
    public INativeAdFile logoFile;
    /**
     * Null when the ad has no image list; otherwise the URLs of every non-null image file, in
     * order.
     */
    public List<String> images;

    public OnStatusChangedListener statusListener;

    public NativeAdWrapper3(INativeAdvanceData data) {
        adData = data;
        INativeAdFile adFile;
        if (adData != null) {
            logoFile = adData.getLogoFile();

            List<INativeAdFile> icons = adData.getIconFiles();
            if (icons != null) {
                for (int i = 0; i < icons.size(); i++) {
                    adFile = icons.get(i);
                    // Only the first non-null icon is kept.
                    if (adFile != null && iconFile == null) {
                        iconFile = adFile;
                        break;
                    }
                }
            }
            List<INativeAdFile> imageFiles = adData.getImgFiles();
            if (imageFiles != null) {
                images = new ArrayList<>();
                for (int i = 0; i < imageFiles.size(); i++) {
                    adFile = imageFiles.get(i);
                    if (adFile != null) {
                        // The first non-null image becomes the main image, while every image's URL
                        // still goes into images.
                        if (mainImageFile == null) {
                            mainImageFile = adFile;
                        }
                        images.add(adFile.getUrl());
                    }
                }
            }
            // With null data no listener is set and every getter returns its empty default.
            adData.setInteractListener(AdEventForwarder.create(this));
        }
    }

    @Override
    public void onMethodFailed(String method, Object... args) {
        StringHelper.logArgsAndHash(args, StringHelper.newBuilderThree("N -> ", method, ": "), "O", method);
        switch (method) {
            case "onShow":
                // One show callback reports PRESENTED and then EXPOSED.
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onClick":
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onVideoPlayComplete":
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                break;
            case "onVideoPlayError": {
                // Code 0 and "" remain unless args[0] is an Integer; e.g. {2, "decode"} yields
                // VIDEO_ERROR applied to 2 and "decode".
                int code = 0;
                String msg = "";
                try {
                    code = (int) args[0];
                    msg = msg + args[1];
                } catch (Throwable ignored) {
                }
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_ERROR.apply(code, msg));
                break;
            }
            case "onVideoPlayStart":
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_START);
                break;
            // Errors are reported to the status listener as ERROR, since this class has no load
            // listener.
            case "onError": {
                int code = 0;
                String msg = "";
                try {
                    code = (int) args[0];
                    msg = msg + args[1];
                } catch (Throwable ignored) {
                }
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.ERROR.apply(code, msg));
                break;
            }
        }
    }

    @Override
    public View applyContainer(ViewGroup container, List<View> clickableViews, FrameLayout.LayoutParams params) {
        if (container == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        this.container = container;
        // Recorded before any wrapping, so it is the original parent.
        this.containerParent = container.getParent();

        NativeAdvanceContainer adContainer;
        try {
            ViewParent parentView = container.getParent();
            // A NativeAdvanceContainer parent is reused; any other parent, or none, jumps to the
            // catch and a new wrapper is made.
            if (parentView instanceof NativeAdvanceContainer) {
                adContainer = (NativeAdvanceContainer) parentView;
                Object tagHolder = adContainer.getTag();
                // When the wrapper is tagged with a different NativeAd, that ad is destroyed
                // first; if that leaves the container outside the wrapper, the catch builds a
                // fresh one.
                if (tagHolder != this) {
                    if (tagHolder instanceof NativeAd) {
                        ((NativeAd) tagHolder).destroy();
                        if (container.getParent() != adContainer) {
                            throw new Exception();
                        }
                    }
                    // The tag records which ad owns the wrapper, so the next applyContainer can
                    // find and destroy it.
                    adContainer.setTag(this);
                }
            } else {
                throw new Exception();
            }
        } catch (Throwable e) {
            // no reusable ad container above this view: wrap it in a new one
            adContainer = new NativeAdvanceContainer(container.getContext());
            adContainer.setTag(this);
            SdkUtils.moveViewInto(adContainer, container);
        }
        advContainer = adContainer;
        // adData must be non-null here, so applyContainer cannot follow destroy; type 13 binds
        // through the MediaView only if applyMediaView ran, otherwise the ad binds to the wrapper
        // with the given clickable views.
        if (adData.getCreativeType() == 13 && mediaView != null) {
            adData.bindMediaView(container.getContext(), mediaView, AdEventForwarder.create(this));
        } else {
            adData.bindToView(container.getContext(), advContainer, clickableViews);
        }
        // Returns the wrapper, not the caller's container.
        return advContainer;
    }

    @Override
    public View applyContainer(AdViewProvider adViewProvider) {
        if (adViewProvider == null || adViewProvider.container() == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        ViewGroup container = adViewProvider.container();
        List<View> clickableViews = adViewProvider.creatives();
        // Layout params are marked before the container is wrapped.
        adViewProvider.markLayoutParams();

        if (container == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        this.container = container;
        this.containerParent = container.getParent();

        NativeAdvanceContainer adContainer;
        try {
            ViewParent parentView = container.getParent();
            // Same reuse-or-wrap steps and ownership tagging as the other overload.
            if (parentView instanceof NativeAdvanceContainer) {
                adContainer = (NativeAdvanceContainer) parentView;
                Object tagHolder = adContainer.getTag();
                if (tagHolder != this) {
                    if (tagHolder instanceof NativeAd) {
                        ((NativeAd) tagHolder).destroy();
                        if (container.getParent() != adContainer) {
                            throw new Exception();
                        }
                    }
                    adContainer.setTag(this);
                }
            } else {
                throw new Exception();
            }
        } catch (Throwable e) {
            // no reusable ad container above this view: wrap it in a new one
            adContainer = new NativeAdvanceContainer(container.getContext());
            adContainer.setTag(this);
            SdkUtils.moveViewInto(adContainer, container);
        }
        advContainer = adContainer;
        // Same binding choice as the other overload, using the provider's creatives as clickable
        // views.
        if (adData.getCreativeType() == 13 && mediaView != null) {
            adData.bindMediaView(container.getContext(), mediaView, AdEventForwarder.create(this));
        } else {
            adData.bindToView(container.getContext(), advContainer, clickableViews);
        }
        return advContainer;
    }

    @Override
    public View applyMediaView(Context context) {
        // Each call makes a new MediaView and replaces any earlier one without detaching it.
        mediaView = new MediaView(context);
        return mediaView;
    }

    @Override
    public void destroy() {
        if (mediaView != null) {
            ViewParent parent = mediaView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mediaView);
            }
            mediaView = null;
        }
        // replaceView runs only when applyContainer inserted a new wrapper; a reused parent equals
        // containerParent and nothing moves, and if applyContainer never ran both are null.
        if (advContainer != containerParent) {
            SdkUtils.replaceView(advContainer, container);
        }
        advContainer = null;
        containerParent = null;
        container = null;
        adData = null;
        statusListener = null;
    }

    @Override
    public String getDesc() {
        return adData == null ? "" : adData.getDesc();
    }

    @Override
    public int getAdvertiserType() {
        return 7;
    }

    @Override
    public String getIcon() {
        return iconFile == null ? "" : iconFile.getUrl();
    }

    @Override
    public List<String> getImages() {
        // May be null; see images.
        return images;
    }

    @Override
    public String getMainImage() {
        return mainImageFile == null ? "" : mainImageFile.getUrl();
    }

    @Override
    public String getMark() {
        return logoFile == null ? "" : logoFile.getUrl();
    }

    @Override
    public int getMaterialType() {
        // Creative types 3, 6 and 7 give 2, type 8 gives 3, type 13 gives 8, and anything else or
        // a destroyed ad gives 0.
        if (adData == null) {
            return 0;
        }
        int type = adData.getCreativeType();
        switch (type) {
            case 3:
            case 6:
            case 7: {
                return 2;
            }
            case 8: {
                return 3;
            }
            case 13: {
                return 8;
            }
            default: {
                return 0;
            }
        }
    }

    @Override
    public String getTitle() {
        return adData == null ? "" : adData.getTitle();
    }

    @Override
    public int getVideoDuration() {
        return adData == null ? 0 : adData.getVideoDuration();
    }

    @Override
    public int getVideoCurrentPosition() {
        // The playback position is not tracked; the video and download controls below have empty
        // bodies.
        return 0;
    }

    @Override
    public void setVideoMute(boolean on) {
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        // The listener is called right away with three null arguments.
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void biddingFailed(Map<Integer, Object> map) {
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {
    }

    @Override
    public int getAdType() {
        return 0;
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
    public void setECPM(int ecpm) {
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void stopVideo() {
    }

}
