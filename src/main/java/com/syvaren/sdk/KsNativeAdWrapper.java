/*
 * Adapts a KsNativeAd to the NativeAd interface. Getters read the title, images, app details and
 * material shape from the SDK object, and the bidding methods pass prices to it only when the
 * adData flag "bidding" is true. Listener proxies built from this object are registered on the ad
 * in the constructor, in applyMediaView and in applyContainer. Callback names that arrive in
 * onMethodFailed are turned into event numbers and then into Status notifications for the one
 * statusListener. destroy detaches the video view and drops the ad, so later getters fall back to
 * empty strings, zero or null.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KsNativeAdWrapper extends ProxyInvocationHandler2 implements NativeAd {

    /**
     * Receives every Status event raised in onMethodFailed; destroy clears it.
     */
    public OnStatusChangedListener statusListener;
    public ViewGroup container;
    /**
     * Kept so that destroy can remove it from whatever parent it was added to.
     */
    public View videoView;
    public KsNativeAd ksAd;
    /**
     * Per-slot settings read with defaults: autoMuted, autoPlayPolicy and bidding.
     */
    public final JSONObject adData;

    public KsNativeAdWrapper(KsNativeAd ksAd, JSONObject adData) {
        this.ksAd = ksAd;
        this.adData = adData;
        if (ksAd != null) {
            // Download callbacks are hooked up at construction, before any view is registered.
            ksAd.setDownloadListener(KsAdCallbackProxy.create(this));
        }
    }

    /**
     * Takes a callback name and its arguments. It first maps the name to an event number (-1 when
     * the name is unknown), then maps that number to one or two Status notifications.
     */
    @Override
    public void onMethodFailed(String method, Object... args) {
        // map the callback name to an event index
        int event;
        // The helper also logs the call. Each case re-checks the exact name with equals, so a
        // different name that produces the same value still falls to -1.
        switch (StringHelper.logArgsAndHash(args, new StringBuilder("N -> ").append(method).append(": "), "KS", method)) {
            case -1631256439:
                event = method.equals("onVideoPlayComplete") ? 4 : -1;
                break;
            case -1614303573:
                event = method.equals("onVideoClicked") ? 2 : -1;
                break;
            case -1058637547:
                event = method.equals("onProgressUpdate") ? 11 : -1;
                break;
            case -1013269933:
                event = method.equals("onIdle") ? 9 : -1;
                break;
            case -799554376:
                event = method.equals("onVideoPlayError") ? 6 : -1;
                break;
            case -786581742:
                event = method.equals("onVideoPlayStart") ? 3 : -1;
                break;
            case 833515812:
                event = method.equals("onDownloadTipsDialogShow") ? 7 : -1;
                break;
            case 975399039:
                event = method.equals("onAdShow") ? 0 : -1;
                break;
            case 1040018084:
                event = method.equals("onDownloadFailed") ? 13 : -1;
                break;
            case 1302140926:
                event = method.equals("onVideoStop") ? 5 : -1;
                break;
            case 1365194490:
                event = method.equals("onDownloadStarted") ? 10 : -1;
                break;
            case 1452342117:
                event = method.equals("onAdClicked") ? 1 : -1;
                break;
            case 1668093699:
                event = method.equals("onDownloadTipsDialogDismiss") ? 8 : -1;
                break;
            case 1675860249:
                event = method.equals("onDownloadFinished") ? 12 : -1;
                break;
            default:
                event = -1;
                break;
        }
        // Stays 0 unless a progress callback carries a Long first argument.
        long progress = 0L;
        switch (event) {
            case 0:
                // A show event reports both PRESENTED and EXPOSED, in that order.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            // Ad clicks and video clicks both become CLICKED.
            case 1:
            case 2:
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case 3:
                notifyStatus(statusListener, Status.VIDEO_START);
                break;
            case 4:
                notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                break;
            case 5:
                notifyStatus(statusListener, Status.VIDEO_STOP);
                break;
            case 6: {
                // If the cast of args[0] fails, the code stays 0 and the message is empty. If only
                // args[1] is missing, the code is kept and the message is still empty.
                int errorCode = 0;
                String errorMsg;
                try {
                    errorCode = (Integer) args[0];
                    errorMsg = "额外错误信息:" + args[1];
                } catch (Throwable ignored) {
                    errorMsg = "";
                }
                notifyStatus(statusListener, Status.VIDEO_ERROR.apply(errorCode, errorMsg));
                break;
            }
            case 7:
                notifyStatus(statusListener, Status.DOWNLOAD_DIALOG_SHOW);
                break;
            case 8:
                notifyStatus(statusListener, Status.DOWNLOAD_DIALOG_DISMISS);
                break;
            case 9:
                notifyStatus(statusListener, Status.DOWNLOAD_PENDING);
                break;
            case 10:
                // A start resets progress to 0 while reusing the DOWNLOADING status.
                notifyStatus(statusListener, Status.DOWNLOADING.setVariable(0L));
                break;
            case 11:
                // A missing or non-Long first argument leaves progress at 0.
                try {
                    progress = (Long) args[0];
                } catch (Throwable ignored) {
                }
                notifyStatus(statusListener, Status.DOWNLOADING.setVariable(progress));
                break;
            case 12:
                notifyStatus(statusListener, Status.DOWNLOAD_SUCCESSFUL);
                break;
            case 13:
                notifyStatus(statusListener, Status.DOWNLOAD_FAILED);
                break;
            default:
                break;
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public int getVideoCurrentPosition() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    /**
     * Registers the video play listener, then builds the SDK video view from adData. autoMuted
     * (default true) turns the sound off, and autoPlayPolicy is translated to the SDK play type.
     * Returns null when there is no ad.
     */
    @Override
    public View applyMediaView(Context context) {
        if (ksAd == null) return null;

        KsAdCallbackProxy listenerProxy = KsAdCallbackProxy.create(this);
        ksAd.setVideoPlayListener(listenerProxy);
        boolean autoMuted = adData.optBoolean("autoMuted", true);
        int autoPlayPolicy = adData.optInt("autoPlayPolicy", 1);
        // Reverses the order of values 0 to 2: the default 1 becomes 2, 0 becomes 3 and 2 becomes
        // 1. Any other value is passed through unchanged.
        switch (autoPlayPolicy) {
            case 0:
                autoPlayPolicy = 3;
                break;
            case 1:
                autoPlayPolicy = 2;
                break;
            case 2:
                autoPlayPolicy = 1;
        }

        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(!autoMuted)
                .videoAutoPlayType(autoPlayPolicy)
                .build();
        // Stored for destroy, which detaches it from its parent.
        return this.videoView = ksAd.getVideoView(context, config);
    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void startVideo() {

    }

    @Override
    public void setVideoMute(boolean mute) {
    }

    @Override
    public String getTitle() {
        if (ksAd == null) return "";
        // Interaction type 1 titles the ad with the app name; any other type uses the product
        // name.
        return ksAd.getInteractionType() == 1 ? ksAd.getAppName() : ksAd.getProductName();
    }

    @Override
    public String getDesc() {
        return ksAd == null ? "" : ksAd.getAdDescription();
    }

    /**
     * Video material (type 1) uses the cover image. Other types use the first image only if it is
     * present and valid, and an empty string otherwise.
     */
    @Override
    public String getMainImage() {
        if (ksAd == null) return "";

        if (ksAd.getMaterialType() == 1) {
            KsImage coverImage = ksAd.getVideoCoverImage();
            return coverImage != null ? coverImage.getImageUrl() : "";
        }
        List<KsImage> imagesList = ksAd.getImageList();
        if (imagesList == null || imagesList.isEmpty()) return "";
        KsImage imageData = imagesList.get(0);
        if (imageData == null || !imageData.isValid()) return "";
        return imageData.getImageUrl();
    }

    @Override
    public List<String> getImages() {
        // Returns null for a missing ad or an empty list, but returns an empty list when every
        // image is null or invalid.
        if (ksAd == null) return null;
        List<KsImage> images = ksAd.getImageList();
        if (images == null || images.isEmpty()) return null;
        List<String> list = new ArrayList<>();
        for (KsImage image : images) {
            if (image != null && image.isValid()) {
                list.add(image.getImageUrl());
            }
        }
        return list;
    }

    @Override
    public String getMark() {
        return ksAd == null ? "" : ksAd.getAdSourceLogoUrl(1);
    }

    @Override
    public String getIcon() {
        return ksAd == null ? "" : ksAd.getAppIconUrl();
    }

    @Override
    public int getAdvertiserType() {
        return 4;
    }

    /**
     * Throws IllegalArgumentException on a null container. Otherwise it stores the container,
     * registers it and the clickable views with a fresh callback proxy, and returns the same
     * container.
     */
    @Override
    public View applyContainer(ViewGroup container, List<View> clickableViews, FrameLayout.LayoutParams logoLayoutParams) {
        if (container == null) throw new IllegalArgumentException("NativeAd container is null");

        this.container = container;
        if (ksAd != null) {
            ksAd.registerViewForInteraction(container, clickableViews, KsAdCallbackProxy.create(this));
        }
        return this.container;
    }

    /**
     * Does the same registration as the other overload, taking the container and clickable views
     * from the provider. A null provider or a null provider container throws
     * IllegalArgumentException.
     */
    @Override
    public View applyContainer(AdViewProvider viewProvider) {
        if (viewProvider == null || viewProvider.container() == null) throw new IllegalArgumentException("NativeAd container is null");
        ViewGroup container = viewProvider.container();
        List<View> clickableViews = viewProvider.creatives();
        viewProvider.markLayoutParams();

        if (container == null) throw new IllegalArgumentException("NativeAd container is null");

        this.container = container;
        if (ksAd != null) {
            ksAd.registerViewForInteraction(container, clickableViews, KsAdCallbackProxy.create(this));
        }
        return this.container;
    }


    /**
     * Removes the video view from its parent ViewGroup before dropping references, so the view
     * does not stay in the layout. adData is final and is not cleared.
     */
    @Override
    public void destroy() {
        if (videoView != null) {
            ViewParent vp = videoView.getParent();
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(videoView);
            }
            videoView = null;
        }
        container = null;
        ksAd = null;
        statusListener = null;
    }

    /**
     * Reports a lost bid only when adData has bidding set to true and the ad exists. Key 1 of
     * extras is passed as the win ECPM. Key 4 is compared with "4" to choose adn type 1, with any
     * other value giving 2, and key 5 is an optional name. A null map, a missing key or a wrong
     * type throws inside the try, and nothing is reported.
     */
    @Override
    public void biddingFailed(Map<Integer, Object> extras) {
        try {
            if (adData.optBoolean("bidding", false) && ksAd != null) {
                int lossEcpm = (int) extras.get(1);
                String adNetworkId = (String) extras.get(4);
                String adExName = (String) extras.get(5);
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.setWinEcpm(lossEcpm);
                reason.setAdnType("4".equals(adNetworkId) ? 1 : 2);
                if (!TextUtils.isEmpty(adExName)) {
                    reason.setAdnName(adExName);
                }
                ksAd.reportAdExposureFailed(2, reason);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Passes keys 1 and 2 of extras to setBidEcpm when bidding is on. A missing key fails the int
     * unboxing, and the exception is swallowed.
     */
    @Override
    public void biddingSuccess(Map<Integer, Object> extras) {
        try {
            if (adData.optBoolean("bidding", false) && ksAd != null && extras != null) {
                int selfEcpm = (int) extras.get(1);
                int bidEcpm = (int) extras.get(2);
                ksAd.setBidEcpm(selfEcpm, bidEcpm);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setECPM(int ecpm) {
    }

    /**
     * Returns the SDK ECPM only when bidding is on; otherwise it returns 0, and any SDK exception
     * also yields 0.
     */
    @Override
    public int getECPM() {
        int ecpm = 0;
        try {
            if (adData.optBoolean("bidding", false) && ksAd != null) {
                ecpm = ksAd.getECPM();
            }
        } catch (Throwable ignored) {
        }
        return ecpm;
    }

    /**
     * Invokes the listener at once with three null arguments rather than waiting for a download.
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

    /**
     * Copies the app details from the ad into a new AppInfo on each call. Returns null when the ad
     * was destroyed or never set.
     */
    @Override
    public AppInfo getAppInfo() {
        if (ksAd != null) {
            AppInfo info = new AppInfo();
            info.name = ksAd.getAppName();
            info.versionName = ksAd.getAppVersion();
            info.developer = ksAd.getCorporationName();
            info.size = ksAd.getAppPackageSize();
            info.score = ksAd.getAppScore();
            info.permissionsUrl = ksAd.getPermissionInfoUrl();
            info.privacyAgreementUrl = ksAd.getAppPrivacyUrl();
            info.descriptionUrl = ksAd.getIntroductionInfoUrl();
            info.description = ksAd.getIntroductionInfo();
            return info;
        }
        return null;
    }

    /**
     * Interaction type 1 gives 1; any other type, or no ad, gives 0.
     */
    @Override
    public int getAdType() {
        return ksAd == null ? 0 : (ksAd.getInteractionType() == 1 ? 1 : 0);
    }

    /**
     * Unlike getECPM, reports the SDK ECPM whether or not bidding is on, and 0 without an ad.
     */
    @Override
    public JSONObject getExtraData() {
        try {
            JSONObject data = new JSONObject();
            data.put("ECPM", ksAd == null ? 0 : ksAd.getECPM());
            return data;
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * Uses the width of the first image only, giving 0 when the list is empty or that image is
     * null or invalid.
     */
    @Override
    public int getMaterialWidth() {
        if (ksAd == null) return 0;

        List<KsImage> imagesList = ksAd.getImageList();
        if (imagesList == null || imagesList.isEmpty()) return 0;
        KsImage imageData = imagesList.get(0);
        return imageData == null || !imageData.isValid() ? 0 : imageData.getWidth();
    }

    /**
     * Follows the same rules as getMaterialWidth, for the height.
     */
    @Override
    public int getMaterialHeight() {
        if (ksAd == null) return 0;
        List<KsImage> imagesList = ksAd.getImageList();
        if (imagesList == null || imagesList.isEmpty()) return 0;
        KsImage imageData = imagesList.get(0);
        return imageData == null || !imageData.isValid() ? 0 : imageData.getHeight();
    }

    /**
     * Splits SDK material types by shape. Video (1) gives 7 when wider than tall, 8 when taller
     * and 4 when square. Images (2) compare the first image, so 1280 by 720 gives 5 and 720 by
     * 1280 gives 6. Equal sizes give 2, including 0 by 0 when no valid image exists. Type 3 stays
     * 3, and anything else gives 0.
     */
    @Override
    public int getMaterialType() {
        if (ksAd == null) return 0;
        switch (ksAd.getMaterialType()) {
            case 1:
                if (ksAd.getVideoWidth() > ksAd.getVideoHeight()) {
                    return 7;
                } else if (ksAd.getVideoWidth() < ksAd.getVideoHeight()) {
                    return 8;
                }
                return 4;
            case 2:
                if (getMaterialWidth() > getMaterialHeight()) {
                    return 5;
                } else if (getMaterialWidth() < getMaterialHeight()) {
                    return 6;
                }
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

}
