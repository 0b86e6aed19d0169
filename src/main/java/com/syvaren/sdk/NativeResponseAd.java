/*
 * Wraps a NativeResponse as a NativeAd: getters read text, images, sizes and app details from the
 * response, and return empty or null values once it is gone. applyMediaView creates the
 * NativeVideoView. applyContainer makes sure the caller's container sits under a
 * VivoNativeAdContainer tagged with this ad, then registers the wrapper, the first click view and
 * the video view with the response. Video callbacks delivered by name to onMethodFailed become
 * Status notifications for the status listener. destroy undoes the view setup and drops the
 * response.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.vivo.ad.model.AppElement;
import com.vivo.ad.model.Permission;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeResponseAd extends ProxyInvocationHandler2 implements NativeAd {

    /**
     * 视频播放控制view
     */
    public NativeVideoView videoView;
    /**
     * 原生交互广告数据
     */
    public NativeResponse response;
    /**
     * 广告状态监听器
     */
    public OnStatusChangedListener statusListener;

    /**
     * container is the caller's view and originalParent is its parent when applyContainer ran;
     * destroy compares originalParent with adContainer to decide whether the wrapper must be
     * undone.
     */
    public ViewGroup container;
    public VivoNativeAdContainer adContainer;
    public ViewParent originalParent;


    public NativeResponseAd(NativeResponse response) {
        this.response = response;
    }

    @Override
    public void onMethodFailed(String methodName, Object... input) {
        // The returned key picks a case, and each case re-checks the exact method name with equals
        // before notifying.
        int stringSwitchItem = StringHelper.logArgsAndHash(input, StringHelper.newBuilderThree("N -> ", methodName, ": "), "V", methodName);
        switch (stringSwitchItem) {
            case 1698677132:
                if (methodName.equals("onVideoError")) {
                    int code = 0;
                    String msg;
                    // On a missing or wrong first argument, msg becomes empty and code stays 0
                    // unless it was already read.
                    try {
                        VivoAdError adError = (VivoAdError) input[0];
                        code = adError.getCode();
                        msg = adError.getMsg();
                    } catch (Throwable t) {
                        msg = "";
                    }
                    // VIDEO_ERROR.apply carries the code and message along with the status.
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_ERROR.apply(code, msg));
                }
                break;
            case 1708332410:
                if (methodName.equals("onVideoPause")) {
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_PAUSE);
                }
                break;
            case 1711649766:
                if (methodName.equals("onVideoStart")) {
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_START);
                }
                break;
            case -738195752:
                if (methodName.equals("onVideoCompletion")) {
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                }
                break;
            case 1045971486:
                if (methodName.equals("onVideoCached")) {
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_CACHED);
                }
                break;
            case 1302043440:
                if (methodName.equals("onVideoPlay")) {
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_RESUME);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getMaterialType() {
        if (response == null) {
            return 0;
        }
        // Modes 2 and 3, and mode 4, split by orientation. With a 1280x720 image, mode 2 gives 5
        // and mode 4 gives 7; a 720x1280 image gives 6 or 8, and a square one gives 2 or 4. Mode 1
        // gives 3, mode 5 always gives 8, and any other mode gives 0.
        switch (response.getMaterialMode()) {
            case 2:
            case 3:
                if (getMaterialWidth() > getMaterialHeight()) {
                    return 5;
                } else if (getMaterialWidth() < getMaterialHeight()) {
                    return 6;
                }
                return 2;
            case 1:
                return 3;
            case 4:
                if (getMaterialWidth() > getMaterialHeight()) {
                    return 7;
                } else if (getMaterialWidth() < getMaterialHeight()) {
                    return 8;
                }
                return 4;
            case 5:
                return 8;
        }
        return 0;
    }

    @Override
    public int getMaterialWidth() {
        // Index 0 of getImgDimensions is read as the width and index 1 as the height.
        return response == null ? 0 : response.getImgDimensions()[0];
    }

    @Override
    public int getMaterialHeight() {
        return response == null ? 0 : response.getImgDimensions()[1];
    }

    @Override
    public String getTitle() {
        return response == null ? "" : response.getTitle();
    }

    @Override
    public String getDesc() {
        return response == null ? "" : response.getDesc();
    }

    @Override
    public String getIcon() {
        return response == null ? "" : response.getIconUrl();
    }

    @Override
    public String getMark() {
        return response == null ? "" : response.getAdMarkUrl();
    }

    @Override
    public String getMainImage() {
        if (response == null) {
            return "";
        }
        // Returns the first non-empty URL, skipping null or empty entries; an absent list, or one
        // holding only empty entries, gives an empty string.
        List<String> images = response.getImgUrl();
        if (images != null) {
            for (String image : images) {
                if (!TextUtils.isEmpty(image)) {
                    return image;
                }
            }
        }
        return "";
    }

    @Override
    public List<String> getImages() {
        // Unlike the other text getters, this returns null rather than an empty value when there
        // is no response.
        return response == null ? null : response.getImgUrl();
    }

    @Override
    public int getAdType() {
        // Response ad type 2 maps to 1; any other type, or no response, maps to 0.
        return response != null && response.getAdType() == 2 ? 1 : 0;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public int getVideoCurrentPosition() {
        return 0;
    }

    @Override
    public void pauseVideo() {
        // The video controls do nothing until applyMediaView has created the video view; resume
        // and start both call start on it.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void resumeVideo() {
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void startVideo() {
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void setVideoMute(boolean mute) {

    }

    @Override
    public View applyContainer(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams markLayoutParams) {
        // A null container fails fast, since the rest of the method needs its parent and context.
        if (container == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        this.container = container;
        // Recorded before any wrapping, so destroy can tell a wrapper created here from one that
        // was already the parent.
        this.originalParent = container.getParent();
        VivoNativeAdContainer nativeAdContainer;
        try {
            ViewParent parent = container.getParent();
            // A wrapper already around the container is reused; any other parent jumps to the
            // catch, which builds a new one.
            if (parent instanceof VivoNativeAdContainer) {
                nativeAdContainer = (VivoNativeAdContainer) parent;
                Object object = nativeAdContainer.getTag();
                if (object != this) {
                    // A wrapper still tagged with another ad is taken over. That ad is destroyed
                    // first, and because its destroy can move views, the container's parent is
                    // read again afterwards.
                    if (object instanceof NativeAd) {
                        ((NativeAd) object).destroy();
                    }
                    if (container.getParent() != nativeAdContainer) {
                        this.originalParent = container.getParent();
                        // If the container has left the wrapper, its new parent becomes
                        // originalParent and a fresh wrapper is built instead.
                        throw new Throwable();
                    }
                    nativeAdContainer.setTag(this);
                }
            } else {
                throw new Throwable();
            }
        } catch (Throwable ignored) {
            // The new wrapper is tagged with this ad, so a later applyContainer on the same
            // container recognises it, and it is handed with the container to
            // SdkUtils.moveViewInto.
            nativeAdContainer = new VivoNativeAdContainer(container.getContext());
            nativeAdContainer.setTag(this);
            SdkUtils.moveViewInto(nativeAdContainer, container);
        }
        this.adContainer = nativeAdContainer;
        if (response != null) {
            if (markLayoutParams != null) {
                response.bindLogoView(markLayoutParams);
            }
            // Only the first click view is passed: with three views in the list, only index 0 is
            // registered, and an empty or null list passes null. videoView stays null unless
            // applyMediaView ran first, so call that before this method for a video ad to be
            // registered and started.
            response.registerView(adContainer, clickViews == null || clickViews.isEmpty() ? null : clickViews.get(0), videoView);
            if (videoView != null) {
                videoView.start();
            }
        }
        return adContainer;
    }

    @Override
    public View applyMediaView(Context context) {

        // Needs both a response and a context; without either, no video view is made and the video
        // controls stay no-ops.
        if (response == null || context == null) {
            return null;
        }

        videoView = new NativeVideoView(context);
        videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setMediaListener(VivoListenerAdapter.create(this));
        return videoView;
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void destroy() {
        // The video view is detached from any parent first, so it does not stay in the layout.
        if (videoView != null) {
            ViewParent parent = videoView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(videoView);
            }
            videoView = null;
        }
        // A wrapper that was already the parent at apply time is left alone, while a wrapper made
        // by applyContainer is passed with the container to SdkUtils.replaceView. Calling destroy
        // before applyContainer leaves both fields null, so the branch is skipped.
        if (adContainer != originalParent) {
            SdkUtils.replaceView(adContainer, container);
        }
        adContainer = null;
        originalParent = null;
        container = null;
        // With the response gone, every getter returns its empty or null value from now on.
        response = null;
        statusListener = null;
    }

    @Override
    public JSONObject getExtraData() {
        if (response == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject();
            // The response price is reported under the key ECPM; a JSONException yields null, as
            // does a missing response.
            object.put("ECPM", response.getPrice());
            return object;
        } catch (JSONException ignored) {
        }
        return null;
    }

    @Override
    public void pauseDownload() {

    }

    @Override
    public void resumeDownload() {

    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setECPM(int ecpm) {

    }

    @Override
    public int getAdvertiserType() {
        return 9;
    }

    @Override
    public AppInfo getAppInfo() {

        if (response == null) {
            return null;
        }
        AppElement appMiitInfo = response.getAppMiitInfo();
        // No app element means no app info, even when the response exists.
        if (appMiitInfo == null) {
            return null;
        }

        AppInfo app = new AppInfo();
        app.name = appMiitInfo.getName();
        app.icon = response == null ? "" : response.getIconUrl();
        app.versionName = appMiitInfo.getVersionName();
        app.developer = appMiitInfo.getDeveloper();
        app.size = appMiitInfo.getSize();
        List<Permission> permissionList = appMiitInfo.getPermissionList();
        // Without a permission list, the permissions field is left untouched.
        if (permissionList != null) {
            app.permissions = new ArrayList<>();
            for (Permission permission : permissionList) {
                // Each permission becomes one string of title, type and description joined by
                // semicolons; for example, title A, type B and description C give A;B;C.
                app.permissions.add(permission.getTitle() + ";" + permission.getPermissionType() + ";" + permission.getDescribe());
            }
        }
        app.privacyAgreementUrl = appMiitInfo.getPrivacyPolicyUrl();
        app.description = appMiitInfo.getDescription();

        return app;
    }

    @Override
    public View applyContainer(AdViewProvider provider) {
        // Same flow as the other applyContainer, with the container, click views and logo layout
        // taken from the provider; a null provider or container throws IllegalArgumentException.
        if (provider == null || provider.container() == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        ViewGroup container = provider.container();
        List<View> clickViews = provider.creatives();
        FrameLayout.LayoutParams markLayoutParams = provider.markLayoutParams();
        if (container == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        this.container = container;
        this.originalParent = container.getParent();
        VivoNativeAdContainer nativeAdContainer;
        try {
            ViewParent parent = container.getParent();
            if (parent instanceof VivoNativeAdContainer) {
                nativeAdContainer = (VivoNativeAdContainer) parent;
                Object object = nativeAdContainer.getTag();
                if (object != this) {
                    if (object instanceof NativeAd) {
                        ((NativeAd) object).destroy();
                    }
                    if (container.getParent() != nativeAdContainer) {
                        this.originalParent = container.getParent();
                        throw new Throwable();
                    }
                    nativeAdContainer.setTag(this);
                }
            } else {
                throw new Throwable();
            }
        } catch (Throwable ignored) {
            nativeAdContainer = new VivoNativeAdContainer(container.getContext());
            nativeAdContainer.setTag(this);
            SdkUtils.moveViewInto(nativeAdContainer, container);
        }
        this.adContainer = nativeAdContainer;
        if (response != null) {
            if (markLayoutParams != null) {
                response.bindLogoView(markLayoutParams);
            }
            response.registerView(adContainer, clickViews == null || clickViews.isEmpty() ? null : clickViews.get(0), videoView);
            if (videoView != null) {
                videoView.start();
            }
        }
        return adContainer;
    }

    @Override
    public void biddingFailed(Map<Integer, Object> data) {

    }

    @Override
    public void biddingSuccess(Map<Integer, Object> data) {

    }
}
