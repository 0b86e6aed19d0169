/*
 * Wraps one ad's JSON settings and its AdInfo2 model as a native ad. The constructor starts
 * caching the main image and, when allowed, the video to disk through PreloadTask. applyContainer
 * wraps the publisher's view in an ADContainer, and a posted run plus global layout callbacks then
 * raise PRESENTED and EXPOSED once each. onStatusChanged turns statuses into tracking reports and
 * model macros, and forwards each one to the publisher's listener. Clicks and download control go
 * through the shared AdActionDispatcher singleton.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvaren.sdk.api.view.ADContainer;
import com.syvaren.sdk.api.view.video.MediaView;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NativeAdImpl implements NativeAd, OnStatusChangedListener, ViewTreeObserver.OnGlobalLayoutListener, Runnable {

    /**
     * Created lazily by applyMediaView and reused until destroy releases it and sets it to null.
     */
    public MediaView mediaView;
    /**
     * The wrapper ADContainer, or the publisher's own view if wrapping threw. It is the view
     * checked for visibility and attachment and measured for the size macros.
     */
    public ViewGroup container;
    public OnStatusChangedListener statusListener;
    public Download.OnDownloadConfirmListener downloadConfirmListener;

    public final JSONObject adData;
    public final AdMarker2 adModel;
    public String imageUrl;
    public String videoUrl;
    /**
     * presented and exposed each switch to true at most once, so PRESENTED and EXPOSED are raised
     * once per ad even when layout fires many times.
     */
    public boolean presented = false;
    public boolean exposed = false;

    /**
     * A non-null model must be an AdInfo2, since every model access casts to it.
     */
    public NativeAdImpl(JSONObject adData, AdMarker2 model) {
        this.adData = adData;
        this.adModel = model;
        if (null != adModel) {
            AdInfo2 info = (AdInfo2) this.adModel;
            // Sets imageUrl as a side effect. PreloadTask gets the URL and a cache file name
            // joined by a comma and splits them back into parts[0] and parts[1].
            if (!TextUtils.isEmpty(imageUrl = info.getMainImage())) {
                new PreloadTask(imageUrl + "," + SdkUtils.getUrlFileName(imageUrl, ".jpg"));
            }
            if (!TextUtils.isEmpty(videoUrl = info.getVideoCover())) {
                // The video is preloaded on wifi, or whenever autoPlayPolicy (default 1) is not 0.
                // For example, policy 0 without wifi skips the preload.
                if (SdkUtils.isWifiEnabled(ActivityTracker.getInstance().getApplication()) ||
                        adData.optInt("autoPlayPolicy", 1) != 0) {
                    new PreloadTask(videoUrl + "," + SdkUtils.getUrlFileName(videoUrl, ".mp4"));
                }
            }
        }
    }

    public static boolean isExposed(NativeAdImpl ad) {
        return ad.exposed;
    }

    /**
     * Returns the value it was given, so it can be used inline in a condition.
     */
    public static boolean setExposed(NativeAdImpl ad, boolean exposed) {
        ad.exposed = exposed;
        return exposed;
    }

    @Override
    public View applyContainer(AdViewProvider provider) {
        // Delegates to the three-argument form with the provider's container, creatives and logo
        // layout params.
        if (null == provider) throw new IllegalArgumentException("NativeAd container is null");
        return applyContainer(provider.container(), provider.creatives(), provider.markLayoutParams());
    }

    @Override
    public View applyContainer(ViewGroup container, List<View> creatives, FrameLayout.LayoutParams adLogoParams) {
        if (null == container) throw new IllegalArgumentException("NativeAd container is null");
        // -1 is MATCH_PARENT for both dimensions. It is used as the fallback for the wrapper's
        // params and as the inner view's new size.
        int width = -1;
        int height = -1;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (null == params) params = new ViewGroup.LayoutParams(width, height);
        try {
            ViewGroup parent = (ViewGroup) container.getParent();
            if (parent instanceof ADContainer) {
                // 避免重复调用 applyContainer 方法而导致的 Container 叠加
                this.container = parent;
            } else {
                // The new wrapper takes over the publisher view's layout params and its position
                // in the parent, then holds that view as its only child.
                this.container = new ADContainer(container.getContext());
                this.container.setLayoutParams(params);
                if (null != parent) {
                    // indexOfChild returns -1 when the view is not a direct child. In that case
                    // the wrapper is inserted at index 0 and nothing is removed.
                    int index = parent.indexOfChild(container);
                    if (index >= 0) parent.removeView(container);
                    else index = 0;
                    parent.addView(this.container, index);
                }
                container.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                this.container.addView(container, 0);
            }
        } catch (Throwable thr) {
            // Any failure while re-parenting leaves the publisher's view itself as the container,
            // so the exposure checks still have a view to watch.
            this.container = container;
        }
        // The posted run checks visibility once on the UI thread, so presentation can be detected
        // even if no later global layout happens. The listener covers layouts after that.
        this.container.post(this);
        this.container.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Every non-null creative gets its own ContainerClickListener bound to this ad. Null
        // entries are skipped.
        if (null != creatives) for (View c : creatives) {
            if (null == c) continue;
            c.setOnClickListener(new ContainerClickListener(this));
        }
        return this.container;
    }

    @Override
    public View applyMediaView(Context context) {
        // No media view without a model or a video URL, so image ads get null here.
        if (null == adModel) return null;
        if (TextUtils.isEmpty(videoUrl)) return null;
        // Built only on the first call; later calls return the same view with its settings
        // unchanged.
        if (null == mediaView) {
            mediaView = new MediaView(context, null, 0);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            mediaView.setLayoutParams(params);
            try {
                // Uses the disk-cached copy when there is one. If getCachedFile throws, or returns
                // null so getAbsolutePath throws, the catch falls back to streaming from videoUrl.
                File file = DiskCache.Holder.instance.getCachedFile(videoUrl);
                mediaView.setVideoPath(file.getAbsolutePath());
            } catch (Throwable thr) {
                mediaView.setVideoPath(videoUrl);
            }
            // Auto-play follows the same autoPlayPolicy test as the video preload in the
            // constructor.
            mediaView.setAutoPlay(adData.optInt("autoPlayPolicy", 1) != 0);
            // 默认静音播放
            boolean autoMute = adData.optBoolean("autoMuted", true);
            mediaView.setVideoMute(autoMute);
            // The voice control is shown only when playback does not start muted.
            mediaView.setVoiceControlVisibility(autoMute ? View.GONE : View.VISIBLE);
            mediaView.setOnVideoStatusChangedListener(new VideoStatusListener(this, this));
            mediaView.setOnClickListener(new MediaClickListener(this));
        }
        return mediaView;
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    @Override
    public void destroy() {
        if (null != mediaView) {
            // The player is released before being detached, and the field is cleared so the video
            // control methods turn into no-ops afterwards.
            mediaView.release();
            ViewGroup parent = (ViewGroup) mediaView.getParent();
            if (null != parent) parent.removeView(mediaView);
            mediaView = null;
        }
        if (null != adModel) {
            AdInfo2 model = ((AdInfo2) adModel);
            // Clears the container reference that the case 1 branch of onStatusChanged stored on
            // the model.
            model.container = null;
        }
        // 释放资源
        if (null != container && Build.VERSION.SDK_INT >= 16) {
            // removeOnGlobalLayoutListener exists only from API 16. On older devices the listener
            // stays registered, but onGlobalLayout returns at once because container is then null.
            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        container = null;
        statusListener = null;
        downloadConfirmListener = null;
    }

    /**
     * Acts on the shared dispatcher, not on this ad, so it affects whichever download the
     * dispatcher holds. actionHandler must be an AdClickHandler.
     */
    @Override
    public void pauseDownload() {
        AdActionDispatcher dispatcher = AdActionDispatcher.SingletonHolder.INSTANCE;
        if (null != dispatcher.actionHandler) {
            // actionHandler must be an AdClickHandler, or this cast throws. With no confirm task
            // set, only the error reporter is paused.
            ApkInstallTask task = ((AdClickHandler) dispatcher.actionHandler).confirmHelper;
            if (null != task) task.cancelDownload();
        }
        if (null != dispatcher.errorReporter) dispatcher.errorReporter.pause();
    }

    @Override
    public void resumeDownload() {
        AdActionDispatcher dispatcher = AdActionDispatcher.SingletonHolder.INSTANCE;
        if (null != dispatcher.actionHandler) {
            // Restarts the download held by the shared dispatcher's confirm task, not one that
            // belongs to this ad.
            ApkInstallTask task = ((AdClickHandler) dispatcher.actionHandler).confirmHelper;
            if (null != task) task.startDownload();
        }
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void resumeVideo() {
        if (null != mediaView) mediaView.resume();
    }

    @Override
    public void pauseVideo() {
        if (null != mediaView) mediaView.pause();
    }

    @Override
    public void stopVideo() {
        if (null != mediaView) mediaView.stop();
    }

    @Override
    public void setVideoMute(boolean mute) {
        if (null != mediaView) mediaView.setVideoMute(mute);
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {

    }

    @Override
    public void setECPM(int price) {

    }

    @Override
    public void biddingFailed(Map<Integer, Object> map) {

    }

    @Override
    public void onStatusChanged(Status status) {
        if (status == Status.CLICKED) {
            AdActionDispatcher dispatcher = AdActionDispatcher.SingletonHolder.INSTANCE;
            if (null != adModel) {
                AdInfo2 model = ((AdInfo2) this.adModel);
                // The click tracking list is built from "tcu" plus code "0" only on the first
                // click and cached on the model, so repeated clicks report the same list.
                if (null == model.resumeUrls)
                    model.resumeUrls = model.appendTrackingUrls(model.resumeUrls = model.parseUrls
                            ("tcu"), "0");
                SdkUtils.reportList(model.resumeUrls);
                // For interaction type 4, the case getAdType reports as 1, the dispatcher is
                // loaded with this ad's reporter and download settings before dispatch.
                if (((AdInfo2) this.adModel).getInteractionType() == 4) {
                    dispatcher.errorReporter = new DownloadStatusReporter(this);
                    // downloadPolicy defaults to 1 and downloadUseDialog to true when the ad data
                    // lacks them.
                    dispatcher.downloadPolicy = adData.optInt("downloadPolicy", 1);
                    dispatcher.showDownloadDialog = adData.optBoolean("downloadUseDialog", true);
                    // Without a listener of its own, this ad leaves in place whatever confirm
                    // listener the dispatcher already had.
                    if (null != downloadConfirmListener)
                        dispatcher.downloadConfirmListener = downloadConfirmListener;
                }
            }
            // The action is dispatched even when adModel is null.
            dispatcher.dispatchAction(adModel);
        } else {
            // 按状态序号上报对应的监测链接
            if (null != adModel) switch (status.ordinal()) {
                // Branches depend on the enum's declaration order, so reordering Status changes
                // which report each status sends. Case 1 stores the container on the model and
                // fills its size macros in dp and in pixels.
                case 1:
                    AdInfo2 model = ((AdInfo2) this.adModel);
                    model.container = container;
                    if (null != container) {
                        model.macros.put("__DPWIDTH__", String.valueOf
                                (SdkUtils.pxToDp(container.getMeasuredWidth())));
                        model.macros.put("__DPHEIGHT__", String.valueOf
                                (SdkUtils.pxToDp(container.getMeasuredHeight())));
                        model.macros.put("__WIDTH__", container.getMeasuredWidth() + "");
                        model.macros.put("__HEIGHT__", container.getMeasuredHeight() + "");
                        // Touches on the container are passed to a TouchListener bound to the
                        // model.
                        container.setOnTouchListener(new TouchListener(model));
                    }
                    break;
                case 2:
                    model = ((AdInfo2) this.adModel);
                    // Like the click list, this one is built once from "tnu" plus code "1" and
                    // cached on the model.
                    if (null == model.pauseUrls)
                        model.pauseUrls = model.appendTrackingUrls(model.pauseUrls = model.parseUrls
                                ("tnu"), "1");
                    SdkUtils.reportList(model.pauseUrls);
                    break;
                case 3:
                    model = ((AdInfo2) this.adModel);
                    // Two codes are chained: the list built for "101017" is passed in again when
                    // "101018" is appended, and the combined result is reported.
                    SdkUtils.reportList(model.appendTrackingUrls(
                            model.appendTrackingUrls(null, "101017"), "101018"));
                    break;
                case 6:
                    SdkUtils.reportList(((AdInfo2) this.adModel).appendTrackingUrls(null, "2"));
                    break;
                case 8:
                    SdkUtils.reportList(((AdInfo2) this.adModel).appendTrackingUrls
                            (null, "101019"));
                    break;
                case 10:
                    SdkUtils.reportList(((AdInfo2) this.adModel).appendTrackingUrls
                            (null, "101000"));
                    break;
                case 11:
                    model = ((AdInfo2) this.adModel);
                    // status.variable is divided by 1000, so 15500 becomes a __DUR__ of "15".
                    // Nothing is reported here; the value is only stored for later URL macros.
                    long dur = status.variable / 1000L;
                    model.macros.put("__DUR__", String.valueOf(dur));
                    break;
                case 13:
                    SdkUtils.reportList(((AdInfo2) this.adModel).appendTrackingUrls(null, "101004"));
                    break;
                case 14:
                    SdkUtils.reportList(((AdInfo2) this.adModel).appendTrackingUrls(null, "101002"));
                    break;
            }
        }
        // Every status, clicks included, reaches the publisher's listener after the ad's own
        // handling.
        if (null != statusListener) statusListener.onStatusChanged(status);
    }

    @Override
    public void onGlobalLayout() {
        if (null == container) return;
        // PRESENTED needs only a visible container. EXPOSED also needs presented to be set and, on
        // API 19 and above, the container attached to a window.
        if (!presented && container.getVisibility() == View.VISIBLE) {
            onStatusChanged(Status.PRESENTED);
            presented = true;
        }
        if (!exposed && presented) {
            if (Build.VERSION.SDK_INT >= 19 && !container.isAttachedToWindow()) {
                // Not attached yet, so this returns and the next layout pass checks again.
                return;
            } else {
                onStatusChanged(Status.EXPOSED);
                exposed = true;
                if (Build.VERSION.SDK_INT >= 16) {
                    ViewTreeObserver observer = container.getViewTreeObserver();
                    // After exposure the listener has nothing left to do, so it is removed where
                    // the API allows.
                    observer.removeOnGlobalLayoutListener(this);
                }
            }
        }
    }

    @Override
    public void run() {
        // Same checks as onGlobalLayout, run once after the post in applyContainer. Whichever path
        // comes first raises the statuses, and the flags keep the other from raising them again.
        if (null == container) return;
        if (!presented && container.getVisibility() == View.VISIBLE) {
            onStatusChanged(Status.PRESENTED);
            presented = true;
        }
        if (!exposed && presented) {
            if (Build.VERSION.SDK_INT >= 19 && !container.isAttachedToWindow()) {
                return;
            } else {
                onStatusChanged(Status.EXPOSED);
                exposed = true;
                if (Build.VERSION.SDK_INT >= 16) {
                    ViewTreeObserver observer = container.getViewTreeObserver();
                    observer.removeOnGlobalLayoutListener(this);
                }
            }
        }
    }

    @Override
    public AppInfo getAppInfo() {
        // Each call returns a new AppInfo filled from the model's app fields, or null when there
        // is no model.
        if (null == adModel) return null;
        AppInfo info = new AppInfo();
        info.name = ((AdInfo2) adModel).getBrandName();
        info.icon = ((AdInfo2) adModel).getImageUrl();
        info.versionName = ((AdInfo2) adModel).getAppVersion();
        info.developer = ((AdInfo2) adModel).getDeveloperName();
        info.publishTime = ((AdInfo2) adModel).getPublishTime();
        info.size = ((AdInfo2) adModel).getAppSize();
        info.permissionsUrl = ((AdInfo2) adModel).getAppPermissionUrl();
        info.privacyAgreementUrl = ((AdInfo2) adModel).getUserAgreementUrl();
        info.apkInfoUrl = ((AdInfo2) adModel).getApkInfoUrl();
        info.descriptionUrl = ((AdInfo2) adModel).getDescriptionUrl();
        info.description = ((AdInfo2) adModel).getAppDescription();
        return info;
    }

    @Override
    public int getAdType() {
        // Returns 1 only for interaction type 4, otherwise 0, including when there is no model.
        if (null != adModel && ((AdInfo2) adModel).getInteractionType() == 4) return 1;
        return 0;
    }

    @Override
    public int getAdvertiserType() {
        return 10;
    }

    @Override
    public int getECPM() {
        if (null == adModel) return 0;
        AdInfo2 model = ((AdInfo2) adModel);
        // A price of 0 or less is filled from the ad JSON's "fp" field. A missing "fp" gives 0, so
        // the lookup is retried on every call. For example, price 0 with "fp" 120 stores and
        // returns 120. A null json throws, and the catch leaves the price as it was.
        if (model.price <= 0) {
            try {
                model.price = model.json.optInt("fp");
            } catch (Exception ignored) {
            }
        }
        return model.price;
    }

    @Override
    public JSONObject getExtraData() {
        return null == adModel ? null : ((AdInfo2) adModel).json;
    }

    @Override
    public String getDesc() {
        if (null == adModel) return "";
        return ((AdInfo2) adModel).getDescription();
    }

    @Override
    public String getIcon() {
        return null == adModel ? "" : ((AdInfo2) adModel).getImageUrl();
    }

    @Override
    public List<String> getImages() {
        // The image list is taken from the model's getClickUrls.
        return null == adModel ? null : ((AdInfo2) adModel).getClickUrls();
    }

    @Override
    public String getMainImage() {
        if (null == adModel) return "";
        // Also overwrites imageUrl. When the model has no main image, the first entry of
        // getClickUrls is used; if that list is empty, the empty value is returned.
        if (TextUtils.isEmpty(imageUrl = ((AdInfo2) adModel).getMainImage())) {
            List<String> images = ((AdInfo2) adModel).getClickUrls();
            if (null != images && !images.isEmpty()) imageUrl = images.get(0);
        }
        return imageUrl;
    }

    @Override
    public String getMark() {
        return null == adModel ? "" : ((AdInfo2) adModel).getAppKey();
    }

    @Override
    public int getMaterialHeight() {
        return null == adModel ? 0 : ((AdInfo2) adModel).getHeight();
    }

    @Override
    public int getMaterialType() {
        if (null == adModel) return 0;
        AdInfo2 model = ((AdInfo2) adModel);
        // 依据创意类型 ct 推断素材样式
        if (model.style == 259) {
            try {
                switch (model.json.optInt("ct")) {
                    case 1:
                        model.style = 518;
                        break;
                    case 2:
                        model.style = 1036;
                        break;
                    case 3:
                        model.style = 4144;
                        break;
                    case 4:
                        model.style = 8288;
                        break;
                    default:
                        if (!TextUtils.isEmpty(model.getVideoCover())) {
                            model.style = 8288;
                        } else if (!TextUtils.isEmpty(model.getMainImage())) {
                            model.style = 1036;
                        }
                        break;
                }
            } catch (Exception ignored) {
            }
        }
        // 1036 and 4144 give 5 for landscape, 6 for portrait and 2 for square. 8288 gives 7, 8 or
        // 4 the same way, 518 gives 1, and any other style gives 0. For example, ct 4 with
        // 1280x720 resolves to 8288 and returns 7.
        switch (model.style) {
            case 1036:
            case 4144:
                if (((AdInfo2) adModel).getWidth() > ((AdInfo2) adModel).getHeight())
                    return 5;
                if (((AdInfo2) adModel).getWidth() < ((AdInfo2) adModel).getHeight())
                    return 6;
                return 2;
            case 8288:
                if (((AdInfo2) adModel).getWidth() > ((AdInfo2) adModel).getHeight())
                    return 7;
                if (((AdInfo2) adModel).getWidth() < ((AdInfo2) adModel).getHeight())
                    return 8;
                return 4;
            case 518:
                return 1;
        }
        return 0;
    }

    @Override
    public int getMaterialWidth() {
        return null == adModel ? 0 : ((AdInfo2) adModel).getWidth();
    }

    @Override
    public String getTitle() {
        return null == adModel ? "" : ((AdInfo2) adModel).getTitle();
    }

    @Override
    public int getVideoCurrentPosition() {
        // 0 until applyMediaView has created a player, and again after destroy.
        return null == mediaView ? 0 : mediaView.getVideoCurrentDuration();
    }

    @Override
    public int getVideoDuration() {
        return null == mediaView ? 0 : mediaView.getVideoDuration();
    }

    /**
     * Downloads one URL into the disk cache directory under a given file name, unless a cached
     * file for it already exists. When the download completes, it records the file under that URL.
     */
    public static class PreloadTask extends AdSettings2.HttpCallback {

        /**
         * parts[0] is the URL and parts[1] is the cache file name.
         */
        public String[] parts;

        public PreloadTask(String extra) {
            try {
                parts = extra.split(",");
                File file = DiskCache.Holder.instance.getCachedFile(parts[0]);
                // A missing cache entry or a deleted file triggers a new download. Any error is
                // logged rather than thrown, so creating an ad never fails because of a preload.
                if (null == file || !file.exists()) AdManager.Holder.INSTANCE
                        .adSettings.getWithParams(parts[0], DiskCache.Holder.instance
                        .getCacheDir(), parts[1], this);
            } catch (Throwable thr) {
                SdkUtils.logError("Throwable", SdkUtils.stackTraceToString(thr));
            }
        }

        @Override
        public void onSuccess(String path) {
            try {
                File file = new File(path);
                // The file is recorded for the URL only if it exists and has exactly the requested
                // name.
                if (file.exists() && file.getName().equals(parts[1])) {
                    DiskCache.Holder.instance.putCachedFile(parts[0], file);
                }
            } catch (Throwable thr) {
                SdkUtils.logError("Throwable", SdkUtils.stackTraceToString(thr));
            }
        }
    }
}
