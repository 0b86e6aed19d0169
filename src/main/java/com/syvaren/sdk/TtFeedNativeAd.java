/*
 * Adapts an openadsdk TTFeedAd to the NativeAd interface. Content getters read from the wrapped ad
 * and return empty values once destroy has cleared it. applyContainer registers the container and
 * click views with the feed ad and may add or reuse a tagged logo view; applyMediaView fetches the
 * ad's own view. Both pass ListenerFactory.create(this) to the feed ad as its listener.
 * onMethodFailed, which receives a callback name with its arguments, translates it into Status
 * values for the listener set by setOnStatusChangedListener. destroy cancels any download,
 * detaches views and drops every reference.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TtFeedNativeAd
extends ProxyInvocationHandler2
implements NativeAd {
    /**
     * The ImageView tagged "TT_logo" that applyContainer adds or reuses; destroy removes it from
     * container.
     */
    public ImageView logoView;
    /**
     * Taken from the feed ad at the end of applyContainer; destroy cancels any download through it
     * and then clears it.
     */
    public DownloadStatusController downloadController;
    public ViewGroup container;
    public TTFeedAd feedAd;
    /**
     * Set by applyMediaView; destroy detaches it from whatever parent holds it.
     */
    public View mediaView;
    public OnStatusChangedListener statusListener;

    /**
     * Only the feed ad is kept; the JSON argument is not stored.
     */
    public TtFeedNativeAd(TTFeedAd ttFeedAd, JSONObject jSONObject) {
        this.feedAd = ttFeedAd;
    }

    @Override
    public String getMark() {
        return "";
    }

    /**
     * Works in two steps. The first switch branches on the name's hash and confirms with equals,
     * so a name that only shares a hash gets -1. The second switch sends the matching Status.
     * Names with no case do nothing. onAdShow sends both PRESENTED and EXPOSED, and onAdClicked
     * and onAdCreativeClick both send CLICKED.
     */
    @Override
    public void onMethodFailed(String method, Object ... args) {
        String extra = "";
        int event;
        // logs the call and yields the hash code of the callback name
        switch (StringHelper.logArgsAndHash(args, StringHelper.concat("N -> ", method, ": "), "TT", method)) {
            case -1923741382:
                event = method.equals("onVideoAdContinuePlay") ? 6 : -1;
                break;
            case -1216783059:
                event = method.equals("onVideoAdPaused") ? 5 : -1;
                break;
            case -1013269933:
                event = method.equals("onIdle") ? 9 : -1;
                break;
            case -170172457:
                event = method.equals("onAdCreativeClick") ? 2 : -1;
                break;
            case -1739685:
                event = method.equals("onInstalled") ? 14 : -1;
                break;
            case 899044717:
                event = method.equals("onDownloadActive") ? 10 : -1;
                break;
            case 975399039:
                event = method.equals("onAdShow") ? 0 : -1;
                break;
            case 1040018084:
                event = method.equals("onDownloadFailed") ? 12 : -1;
                break;
            case 1301927138:
                event = method.equals("onVideoLoad") ? 3 : -1;
                break;
            case 1324413304:
                event = method.equals("onVideoAdComplete") ? 7 : -1;
                break;
            case 1326673813:
                event = method.equals("onDownloadPaused") ? 11 : -1;
                break;
            case 1452342117:
                event = method.equals("onAdClicked") ? 1 : -1;
                break;
            case 1675627095:
                event = method.equals("onVideoAdStartPlay") ? 4 : -1;
                break;
            case 1675860249:
                event = method.equals("onDownloadFinished") ? 13 : -1;
                break;
            case 1698677132:
                event = method.equals("onVideoError") ? 8 : -1;
                break;
            default:
                event = -1;
                break;
        }
        switch (event) {
            case 0:
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case 1:
            case 2:
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.CLICKED);
                break;
            case 3:
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_READY);
                break;
            case 4:
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_START);
                break;
            case 5:
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_PAUSE);
                break;
            case 6:
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_RESUME);
                break;
            case 7:
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                break;
            // Expects an Integer code in args[0] and a message in args[1]. If the cast or the
            // index fails, code stays 0 and extra keeps whatever was already set, so VIDEO_ERROR
            // is still sent.
            case 8: {
                int code = 0;
                try {
                    code = (Integer) args[0];
                    extra = "" + args[1];
                } catch (Throwable e) {
                }
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.VIDEO_ERROR.apply(code, "\u989d\u5916\u9519\u8bef\u4fe1\u606f:" + extra));
                break;
            }
            case 9:
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.DOWNLOAD_PENDING);
                break;
            // Takes args[0] as the total and args[1] as the current amount, both Longs. A total of
            // 2000 with 500 current gives 500*100/2000 = 25. A total of zero or less, or arguments
            // that are not Longs, give 0.
            case 10: {
                int progress;
                try {
                    long total = (Long) args[0];
                    long current = (Long) args[1];
                    progress = total > 0L ? (int) (current * 100L / total) : 0;
                } catch (Throwable e) {
                    progress = 0;
                }
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.DOWNLOADING.setVariable(progress));
                break;
            }
            case 11:
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.DOWNLOAD_PAUSED);
                break;
            case 12:
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.DOWNLOAD_FAILED);
                break;
            case 13:
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.DOWNLOAD_SUCCESSFUL);
                break;
            // onInstalled is reported as the generic CHANGED status.
            case 14:
                ProxyInvocationHandler2.notifyStatus(statusListener, Status.CHANGED);
                break;
            default:
                break;
        }
    }

    /**
     * The listener is not stored; onDownloadConfirm is called right away with three null
     * arguments.
     */
    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener onDownloadConfirmListener) {
        if (onDownloadConfirmListener != null) {
            onDownloadConfirmListener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        this.statusListener = onStatusChangedListener;
    }

    /**
     * This and the next four playback controls are no-ops in this adapter.
     */
    @Override
    public void startVideo() {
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
    public void setVideoMute(boolean bl) {
    }

    /**
     * Returns "" after destroy, when there is no icon, or when the icon is not valid.
     */
    @Override
    public String getIcon() {
        if (this.feedAd == null) {
            return "";
        }
        TTImage tTImage = this.feedAd.getIcon();
        return tTImage != null && tTImage.isValid() ? tTImage.getImageUrl() : "";
    }

    @Override
    public String getTitle() {
        if (this.feedAd == null) {
            return "";
        }
        return this.feedAd.getTitle();
    }

    @Override
    public String getDesc() {
        if (this.feedAd == null) {
            return "";
        }
        return this.feedAd.getDescription();
    }

    /**
     * Returns null after destroy or when the image list is missing or empty. Otherwise it returns
     * the URLs of valid images only, which is an empty list if none are valid.
     */
    @Override
    public List<String> getImages() {
        if (this.feedAd == null) {
            return null;
        }
        List<TTImage> list = this.feedAd.getImageList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (TTImage tTImage : list) {
            if (tTImage == null || !tTImage.isValid()) continue;
            arrayList.add(tTImage.getImageUrl());
        }
        return arrayList;
    }

    /**
     * Looks only at the first image; an invalid first entry gives "" even if later images are
     * valid.
     */
    @Override
    public String getMainImage() {
        if (this.feedAd == null) {
            return "";
        }
        List<TTImage> list = this.feedAd.getImageList();
        if (list == null || list.isEmpty()) {
            return "";
        }
        TTImage tTImage = list.get(0);
        if (tTImage == null || !tTImage.isValid()) {
            return "";
        }
        return tTImage.getImageUrl();
    }

    @Override
    public void pauseDownload() {
    }

    @Override
    public void resumeDownload() {
    }

    /**
     * Position and duration are not tracked here and always read 0.
     */
    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public int getVideoCurrentPosition() {
        return 0;
    }

    /**
     * 1 when the feed ad's interaction type is 4, otherwise 0; also 0 after destroy.
     */
    @Override
    public int getAdType() {
        if (this.feedAd == null) {
            return 0;
        }
        return this.feedAd.getInteractionType() == 4 ? 1 : 0;
    }

    @Override
    public int getAdvertiserType() {
        return 3;
    }

    /**
     * Always returns null. The compliance and app getters are called only when complianceInfo
     * exists, and their results are discarded.
     */
    @Override
    public AppInfo getAppInfo() {
        if (this.feedAd == null) {
            return null;
        }
        ComplianceInfo complianceInfo = this.feedAd.getComplianceInfo();
        if (complianceInfo != null) {
            complianceInfo.getAppName();
            complianceInfo.getAppVersion();
            complianceInfo.getDeveloperName();
            complianceInfo.getPrivacyUrl();
            complianceInfo.getFunctionDescUrl();
            complianceInfo.getPermissionsMap();
            this.feedAd.getAppSize();
            this.feedAd.getAppScore();
        }
        return null;
    }

    /**
     * Modes 2 and 3 compare the ad view's width and height: 5 when wider, 6 when taller, 2 when
     * equal. Mode 5 gives 7, 8 or 4 by the same test, so 1280x720 gives 7 and 720x1280 gives 8.
     * Mode 4 gives 3, 15 gives 8, 16 gives 6, and any other mode gives 0. applyContainer repeats
     * this mapping inline.
     */
    @Override
    public int getMaterialType() {
        int n = 0;
        if (this.feedAd == null) {
            return 0;
        }
        switch (this.feedAd.getImageMode()) {
            case 2: 
            case 3: {
                n = this.getMaterialWidth() > this.getMaterialHeight() ? 5 : (this.getMaterialWidth() < this.getMaterialHeight() ? 6 : 2);
                break;
            }
            case 5: {
                n = this.getMaterialWidth() > this.getMaterialHeight() ? 7 : (this.getMaterialWidth() < this.getMaterialHeight() ? 8 : 4);
                break;
            }
            case 4: {
                n = 3;
                break;
            }
            case 15: {
                n = 8;
                break;
            }
            case 16: {
                n = 6;
            }
        }
        return n;
    }

    /**
     * Returns the feed ad's view width, or 0 after destroy; getMaterialType and applyContainer
     * compare it with the height.
     */
    @Override
    public int getMaterialWidth() {
        if (this.feedAd == null) {
            return 0;
        }
        return this.feedAd.getAdViewWidth();
    }

    @Override
    public int getMaterialHeight() {
        if (this.feedAd == null) {
            return 0;
        }
        return this.feedAd.getAdViewHeight();
    }

    /**
     * Price and bidding hooks are no-ops, and getECPM always reports 0.
     */
    @Override
    public void setECPM(int n) {
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> map) {
    }

    @Override
    public void biddingFailed(Map<Integer, Object> map) {
    }

    /**
     * Releases in order: cancels the download, detaches the media view, removes the logo from the
     * container, destroys the feed ad and clears the listener. Each step checks for null and then
     * clears its field, so a second call does nothing.
     */
    @Override
    public void destroy() {
        if (this.downloadController != null) {
            this.downloadController.cancelDownload();
            this.downloadController = null;
        }
        if (this.mediaView != null) {
            ViewParent viewParent = this.mediaView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup)viewParent).removeView(this.mediaView);
            }
            this.mediaView = null;
        }
        if (this.container != null) {
            if (this.logoView != null) {
                this.container.removeView(this.logoView);
            }
            this.container = null;
        }
        if (this.feedAd != null) {
            this.feedAd.destroy();
            this.feedAd = null;
        }
        this.statusListener = null;
    }

    /**
     * Installs the video listener before fetching the ad view and keeps that view so destroy can
     * detach it. Returns null after destroy.
     */
    @Override
    public View applyMediaView(Context context) {
        if (this.feedAd != null) {
            this.feedAd.setVideoAdListener(ListenerFactory.create(this));
            this.mediaView = this.feedAd.getAdView();
            return this.mediaView;
        }
        return null;
    }

    /**
     * Requires a live ad: feedAd is dereferenced before its null check, so calling this after
     * destroy throws NullPointerException. The logo is handled only when layout params are given
     * and the container is a FrameLayout. A child ImageView tagged "TT_logo" is reused and
     * refreshed, which keeps one logo across repeated calls; otherwise a new one is added with
     * those params.
     */
    @Override
    public View applyContainer(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        ImageView imageView;
        int n;
        if (viewGroup == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        this.container = viewGroup;
        if (layoutParams != null && this.container instanceof FrameLayout) {
            imageView = null;
            n = 0;
            while (n < this.container.getChildCount()) {
                View view = this.container.getChildAt(n);
                if (view instanceof ImageView && "TT_logo".equals(view.getTag())) {
                    imageView = (ImageView)view;
                    break;
                }
                ++n;
            }
            this.logoView = imageView != null ? imageView : new ImageView(this.container.getContext());
            this.logoView.setTag("TT_logo");
            this.logoView.setImageBitmap(this.feedAd.getAdLogo());
            if (imageView == null) {
                this.container.addView(this.logoView, layoutParams);
            }
        }
        // The same view list is passed as both the click views and the creative views.
        this.feedAd.registerViewForInteraction(this.container, list, list, ListenerFactory.create(this));
        if (this.feedAd != null) {
            n = 0;
            switch (this.feedAd.getImageMode()) {
                case 2: 
                case 3: {
                    n = this.getMaterialWidth() > this.getMaterialHeight() ? 5 : (this.getMaterialWidth() < this.getMaterialHeight() ? 6 : 2);
                    break;
                }
                case 5: {
                    n = this.getMaterialWidth() > this.getMaterialHeight() ? 7 : (this.getMaterialWidth() < this.getMaterialHeight() ? 8 : 4);
                    break;
                }
                case 4: {
                    n = 3;
                    break;
                }
                case 15: {
                    n = 8;
                    break;
                }
                case 16: {
                    n = 6;
                }
            }
        } else {
            n = 0;
        }
        // Type 4 comes from mode 5 with equal width and height. The container's context is then
        // cast to Activity, which throws ClassCastException if it is any other kind of Context.
        if (n == 4) {
            this.feedAd.setActivityForDownloadApp((Activity)this.container.getContext());
        }
        // The download listener and controller are set last, after registration; destroy relies on
        // the controller to cancel a download.
        this.feedAd.setDownloadListener(ListenerFactory.create(this));
        this.downloadController = this.feedAd.getDownloadStatusController();
        return this.container;
    }

    /**
     * Follows the same steps as the three-argument overload, with the container, creative views
     * and logo layout params taken from the provider. A null provider or a null container throws
     * IllegalArgumentException.
     */
    @Override
    public View applyContainer(AdViewProvider adViewProvider) {
        ImageView imageView;
        int n;
        if (adViewProvider == null || adViewProvider.container() == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        ViewGroup viewGroup = adViewProvider.container();
        List<View> list = adViewProvider.creatives();
        FrameLayout.LayoutParams layoutParams = adViewProvider.markLayoutParams();
        if (viewGroup == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        this.container = viewGroup;
        if (layoutParams != null && this.container instanceof FrameLayout) {
            imageView = null;
            n = 0;
            while (n < viewGroup.getChildCount()) {
                View view = viewGroup.getChildAt(n);
                if (view instanceof ImageView && "TT_logo".equals(view.getTag())) {
                    imageView = (ImageView)view;
                    break;
                }
                ++n;
            }
            this.logoView = imageView != null ? imageView : new ImageView(this.container.getContext());
            this.logoView.setTag("TT_logo");
            this.logoView.setImageBitmap(this.feedAd.getAdLogo());
            if (imageView == null) {
                this.container.addView(this.logoView, layoutParams);
            }
        }
        this.feedAd.registerViewForInteraction(this.container, list, list, ListenerFactory.create(this));
        if (this.feedAd != null) {
            n = 0;
            switch (this.feedAd.getImageMode()) {
                case 2: 
                case 3: {
                    n = this.getMaterialWidth() > this.getMaterialHeight() ? 5 : (this.getMaterialWidth() < this.getMaterialHeight() ? 6 : 2);
                    break;
                }
                case 5: {
                    n = this.getMaterialWidth() > this.getMaterialHeight() ? 7 : (this.getMaterialWidth() < this.getMaterialHeight() ? 8 : 4);
                    break;
                }
                case 4: {
                    n = 3;
                    break;
                }
                case 15: {
                    n = 8;
                    break;
                }
                case 16: {
                    n = 6;
                }
            }
        } else {
            n = 0;
        }
        if (n == 4) {
            this.feedAd.setActivityForDownloadApp((Activity)this.container.getContext());
        }
        this.feedAd.setDownloadListener(ListenerFactory.create(this));
        this.downloadController = this.feedAd.getDownloadStatusController();
        return this.container;
    }

    /**
     * Builds a JSONObject from the feed ad's media extra info and adds "buttonText". Returns null
     * if that throws JSONException. Calling it after destroy throws, because feedAd is null.
     */
    @Override
    public JSONObject getExtraData() {
        try {
            JSONObject jSONObject = new JSONObject(this.feedAd.getMediaExtraInfo());
            jSONObject.put("buttonText", this.feedAd.getButtonText());
            return jSONObject;
        }
        catch (JSONException jSONException) {
            return null;
        }
    }
}
