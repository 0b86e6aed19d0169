/*
 * Adapts an HMS Ads native ad to the SDK's NativeAd interface. bindNativeAd stores the HMS ad and
 * caches its video operator and first image. applyMediaView and applyContainer then build the HMS
 * MediaView and wrap the app's container in a NativeView bound to the ad, and destroy undoes that
 * layout and releases the ad. Getters read the bound ad and fall back to empty strings, null or 0
 * before binding. onMethodFailed turns named HMS callbacks into Status updates on the registered
 * listener.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.Video;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HwNativeAd extends ProxyInvocationHandler2 implements NativeAd {

    /**
     * Set by bindNativeAd; it is null before binding and after destroy, and every getter that
     * reads it checks for that.
     */
    public com.huawei.hms.ads.nativead.NativeAd nativeAd;
    public NativeView nativeView;
    public MediaView mediaView;
    /**
     * container and containerParent record the app's view and its parent as they were when
     * applyContainer was entered. destroy compares containerParent with nativeView to decide
     * whether the layout must be restored.
     */
    public ViewGroup container;
    public ViewParent containerParent;

    /**
     * First entry of the ad's image list at bind time; it feeds getMainImage, getMaterialWidth,
     * getMaterialHeight and getMaterialType.
     */
    public Image image;
    /**
     * Taken from the ad during binding; the video control methods do nothing while it is null.
     */
    public VideoOperator videoOperator;
    public OnStatusChangedListener statusListener;

    /**
     * Must run before applyMediaView and applyContainer, because those attach media content and
     * the ad only when nativeAd is already set. A null argument clears nativeAd and leaves the
     * cached operator and image as they were.
     */
    public void bindNativeAd(com.huawei.hms.ads.nativead.NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (this.nativeAd != null) {
            SdkUtils.logError("HW", StringHelper.newBuilder("N -> HWNativeAd: ").append(nativeAd.getUniqueId()).toString());
            videoOperator = this.nativeAd.getVideoOperator();
            // The video lifecycle listener is registered only for ads that carry video, and it is
            // wrapped by HuaweiAdListener.safeCall together with this instance.
            if (videoOperator.hasVideo()) {
                videoOperator.setVideoLifecycleListener(HuaweiAdListener.safeCall(this, new HuaweiVideoListener(this)));
            }
            List<Image> images = nativeAd.getImages();
            // Only the first image is kept. A null or empty list leaves image unchanged, so on a
            // new object the material size reads 0.
            if (images != null && !images.isEmpty()) {
                image = images.get(0);
            }
        }
    }

    /**
     * Wraps container in a NativeView that is tagged with and bound to this ad, and returns that
     * NativeView. A null container throws IllegalArgumentException.
     */
    @Override
    public View applyContainer(ViewGroup container, List<View> creativeViews, FrameLayout.LayoutParams markLayoutParams) {
        if (container == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }

        this.container = container;
        // Read before any rewrapping. If the container already sits in a NativeView that gets
        // reused, this equals nativeView, and destroy then leaves the hierarchy alone.
        this.containerParent = container.getParent();

        NativeView nativeView;
        // Reuse path: an existing NativeView parent is taken over. If it is tagged with another
        // NativeAd, that ad is destroyed first, and because its destroy may move the container
        // out, the parent is checked again. Each bare throw here, and any other Throwable, drops
        // into the catch block, which builds a new NativeView.
        try {
            ViewParent parent = container.getParent();
            Object tag;
            if (parent instanceof NativeView) {
                nativeView = (NativeView) parent;
                tag = nativeView.getTag();
                if (tag != this) {
                    if (tag instanceof NativeAd) {
                        ((NativeAd) tag).destroy();
                    }
                    if (container.getParent() != nativeView) {
                        // The previous ad unwrapped the container; create a new NativeView.
                        throw new IllegalArgumentException();
                    }
                    nativeView.setTag(this);
                }
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Throwable ignored) {
            // 父控件不是 NativeView 时新建一个
            nativeView = new NativeView(container.getContext());
            // The tag marks this NativeView as owned by this ad, so a later applyContainer call
            // from another ad can find it and destroy this ad.
            nativeView.setTag(this);
            // destroy later passes this same pair to SdkUtils.replaceView, because nativeView will
            // then differ from containerParent.
            SdkUtils.moveViewInto(nativeView, container);
        }

        this.nativeView = nativeView;

        // 将广告素材控件与 NativeView 进行绑定
        nativeView.setAdSourceView(container);

        // 将媒体控件与 NativeView 进行绑定
        if (mediaView != null) {
            // The media view is bound only if applyMediaView ran before this call; one created
            // afterwards is not attached here.
            nativeView.setMediaView(mediaView);
        }

        // 将 NativeView 与 NativeAd 进行绑定
        if (nativeAd != null) {
            nativeView.setNativeAd(nativeAd);
        }
        return nativeView;
    }

    /**
     * A null provider, or one whose container() is null, throws IllegalArgumentException before
     * any field changes; the remaining steps match the three-argument version.
     */
    @Override
    public View applyContainer(AdViewProvider provider) {
        if (provider == null || provider.container() == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }

        ViewGroup container = provider.container();
        provider.creatives();
        provider.markLayoutParams();

        // 以下与 applyContainer(adContainer, creatives, markLayoutParams) 完全一致。
        if (container == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }

        this.container = container;
        this.containerParent = container.getParent();

        NativeView nativeView;
        try {
            ViewParent parent = container.getParent();
            Object tag;
            if (parent instanceof NativeView) {
                nativeView = (NativeView) parent;
                tag = nativeView.getTag();
                if (tag != this) {
                    if (tag instanceof NativeAd) {
                        ((NativeAd) tag).destroy();
                    }
                    if (container.getParent() != nativeView) {
                        // The previous ad unwrapped the container; create a new NativeView.
                        throw new IllegalArgumentException();
                    }
                    nativeView.setTag(this);
                }
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Throwable ignored) {
            // 父控件不是 NativeView 时新建一个
            nativeView = new NativeView(container.getContext());
            nativeView.setTag(this);
            SdkUtils.moveViewInto(nativeView, container);
        }

        this.nativeView = nativeView;

        // 将广告素材控件与 NativeView 进行绑定
        nativeView.setAdSourceView(container);

        // 将媒体控件与 NativeView 进行绑定
        if (mediaView != null) {
            nativeView.setMediaView(mediaView);
        }

        // 将 NativeView 与 NativeAd 进行绑定
        if (nativeAd != null) {
            nativeView.setNativeAd(nativeAd);
        }
        return nativeView;

    }

    /**
     * Returns null for a null context. Otherwise each call replaces the mediaView field with a
     * fresh view that fills its parent, and media content is set only if an ad is already bound.
     * Call it before applyContainer so the NativeView binds this view.
     */
    @Override
    public View applyMediaView(Context context) {
        if (context == null) {
            return null;
        }

        mediaView = new MediaView(context);
        mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        if (nativeAd != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        return mediaView;
    }

    @Override
    public AppInfo getAppInfo() {
        return null;
    }

    @Override
    public int getAdvertiserType() {
        return 6;
    }

    /**
     * Returns 1 when the HMS ad auto-downloads an app, otherwise 0, including before binding.
     */
    @Override
    public int getAdType() {
        return nativeAd != null && nativeAd.isAutoDownloadApp() ? 1 : 0;
    }

    @Override
    public String getDesc() {
        return nativeAd != null ? nativeAd.getDescription() : "";
    }

    /**
     * Builds a new JSONObject from the ad's ext string on every call; returns null when no ad is
     * bound.
     */
    @Override
    public JSONObject getExtraData() {
        return nativeAd == null ? null : new JSONObject(nativeAd.getExt());
    }

    @Override
    public String getIcon() {
        if (nativeAd == null) {
            return "";
        }
        Image icon = nativeAd.getIcon();
        return icon != null ? icon.getUri().toString() :  "";
    }

    /**
     * Returns null when no ad is bound or the ad has no image list, an empty list when that list
     * is empty, and otherwise every image URI in the ad's order.
     */
    @Override
    public List<String> getImages() {
        if (nativeAd == null) {
            return null;
        }
        List<Image> images = nativeAd.getImages();
        List<String> results = null;
        if (images != null) {
            results = new ArrayList<>();
            for (Image image : images) {
                results.add(image.getUri().toString());
            }
        }
        return results;
    }

    @Override
    public String getMainImage() {
        return image == null ? "" : image.getUri().toString();
    }

    @Override
    public String getMark() {
        return nativeAd != null ? nativeAd.getAdSource() : "";
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void setECPM(int price) {
    }

    @Override
    public void biddingFailed(Map<Integer, Object> map) {
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {
    }

    @Override
    public int getMaterialHeight() {
        return image == null ? 0 : image.getHeight();
    }

    /**
     * Image creatives give 6 when the cached image's scale is below 1.0, 5 otherwise, and 2 with
     * no cached image. Video creatives give 8 when the aspect ratio is below 1.0, 7 otherwise, and
     * 4 with no operator. Types 8 and 108 give 3, and anything else gives 0. Example: creative
     * type 9 with aspect ratio 0.5625 gives 8.
     */
    @Override
    public int getMaterialType() {
        if (nativeAd == null) {
            return 0;
        }
        // 按华为创意类型映射素材类型
        switch (nativeAd.getCreativeType()) {
            case 2:
            case 3:
            case 4:
            case 7:
            case 102:
            case 103:
            case 107:
                return image != null ? (image.getScale() < 1.0d ? 6 : 5) : 2;
            case 9:
            case 12:
            case 106:
                return videoOperator != null ? (videoOperator.getAspectRatio() < 1.0f ? 8 : 7) : 4;
            case 8:
            case 108:
                return 3;
            default:
                break;
        }
        return 0;
    }

    @Override
    public int getMaterialWidth() {
        return image == null ? 0 : image.getWidth();
    }

    /**
     * This listener is the one onMethodFailed notifies; destroy clears it.
     */
    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    /**
     * Invokes the listener immediately with three null arguments; a null listener is ignored.
     */
    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void pauseDownload() {
    }

    @Override
    public void resumeDownload() {
    }

    @Override
    public String getTitle() {
        return nativeAd != null ? nativeAd.getTitle() : "";
    }

    @Override
    public int getVideoCurrentPosition() {
        return 0;
    }

    /**
     * Duration comes from the ad's Video object; it is 0 when no ad or no video is present.
     */
    @Override
    public int getVideoDuration() {
        if (nativeAd != null) {
            Video video = nativeAd.getVideo();
            return video != null ? video.getDuration() : 0;
        }
        return 0;
    }

    /**
     * The video controls act through the operator cached by bindNativeAd and do nothing before
     * binding.
     */
    @Override
    public void pauseVideo() {
        if (videoOperator != null) {
            videoOperator.pause();
        }
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void setVideoMute(boolean mute) {
        if (videoOperator != null) {
            videoOperator.mute(mute);
        }
    }

    @Override
    public void startVideo() {
        if (videoOperator != null) {
            videoOperator.play();
        }
    }

    @Override
    public void stopVideo() {
        if (videoOperator != null) {
            videoOperator.stop();
        }
    }

    /**
     * Steps: detach the media view from its parent, restore the container when a new NativeView
     * was created for it, clear the view references, destroy the HMS ad, and drop the listener. A
     * second call finds mediaView, nativeAd, nativeView and containerParent null, so every step is
     * skipped.
     */
    @Override
    public void destroy() {
        if (mediaView != null) {
            ViewParent parent = mediaView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mediaView);
            }
            mediaView = null;
        }
        // Equal only when applyContainer reused the container's existing NativeView parent, or
        // when neither field was ever set; in both cases nothing is moved.
        if (nativeView != containerParent) {
            SdkUtils.replaceView(nativeView, container);
        }
        nativeView = null;
        containerParent = null;
        container = null;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        statusListener = null;
    }

    /**
     * Switches on the value StringHelper.logArgsAndHash returns, then confirms the name with
     * equals, so only these six callback names change status. An impression reports PRESENTED and
     * EXPOSED together, clicks and the four video events each report one Status, and other names
     * are ignored.
     */
    @Override
    public void onMethodFailed(String name, Object... args) {
        switch (StringHelper.logArgsAndHash(args, StringHelper.concat("N -> ", name, ": "), "HW", name)) {
            case 116028939:
                if (name.equals("onAdImpression")) {
                    ProxyInvocationHandler2.notifyStatus(statusListener,
                        Status.PRESENTED, Status.EXPOSED);
                }
                break;
            case 1452342117:
                if (name.equals("onAdClicked")) {
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLICKED);
                }
                break;
            case 1711649766:
                if (name.equals("onVideoStart")) {
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_START);
                }
                break;
            case 1302043440:
                if (name.equals("onVideoPlay")) {
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_RESUME);
                }
                break;
            case 1708332410:
                if (name.equals("onVideoPause")) {
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_PAUSE);
                }
                break;
            case -373651105:
                if (name.equals("onVideoEnd")) {
                    ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                }
                break;
            default:
                break;
        }
    }
}
