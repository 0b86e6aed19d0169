/*
 * Adapts a NativeUnifiedADData from the com.qq.e SDK to the NativeAd interface. Getters read the
 * wrapped ad and fall back to empty, zero or null values when there is no ad, and bidding calls
 * act only when the config sets "bidding". applyMediaView creates the video view, then
 * applyContainer wraps the caller's container in a NativeAdContainer and binds the ad, and that
 * view if it already exists, to it. SDK events arrive in onMethodFailed and become Status updates
 * on the listener. destroy undoes the wrapping and releases the ad, after which the getters return
 * their fallbacks.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtNativeAd extends ProxyInvocationHandler2 implements NativeAd {
    /**
     * Null when none was given or after destroy; each instance method checks it before use.
     */
    public NativeUnifiedADData adData;
    /**
     * Per-ad options read by this class: "bidding", "autoMuted" and "autoPlayPolicy".
     */
    public final JSONObject config;
    /**
     * Set by applyMediaView; it is bound for video only if it exists when applyContainer runs.
     */
    public MediaView mediaView;
    /**
     * The wrapper the ad is bound to, either newly created or reused from an earlier bind of the
     * same container.
     */
    public NativeAdContainer nativeContainer;
    public ViewGroup container;
    /**
     * Parent of the container before any wrapping; destroy compares it with nativeContainer to
     * decide whether to unwrap.
     */
    public ViewParent originalParent;
    /**
     * Receives the Status updates built in onMethodFailed; destroy clears it.
     */
    public OnStatusChangedListener statusListener;

    /**
     * A null ad is accepted, and the object then reports only fallback values.
     */
    public GdtNativeAd(NativeUnifiedADData ad, JSONObject jsonParams) {
        this.adData = ad;
        this.config = jsonParams;
        if (this.adData != null) {
            // Registers this object for ad events, so SDK callbacks arrive in onMethodFailed.
            this.adData.setNativeAdEventListener(AdListenerAdapter.create(this));
        }

    }

    /**
     * Returns null when there is no ad or it has no NativeUnifiedADAppMiitInfo; otherwise it
     * copies that info and takes the icon and APK info URLs from the ad itself.
     */
    @Override
    public AppInfo getAppInfo() {
        NativeUnifiedADAppMiitInfo miitInfo = this.adData == null ? null : this.adData.getAppMiitInfo();
        if (miitInfo != null) {
            AppInfo appInfo = new AppInfo();
            appInfo.name = miitInfo.getAppName();
            appInfo.icon = this.adData == null ? "" : this.adData.getIconUrl();
            appInfo.versionName = miitInfo.getVersionName();
            appInfo.developer = miitInfo.getAuthorName();
            appInfo.size = miitInfo.getPackageSizeBytes();
            appInfo.permissionsUrl = miitInfo.getPermissionsUrl();
            appInfo.privacyAgreementUrl = miitInfo.getPrivacyAgreement();
            appInfo.descriptionUrl = miitInfo.getDescriptionUrl();
            appInfo.apkInfoUrl = this.adData.getApkInfoUrl();
            return appInfo;
        } else {
            return null;
        }
    }

    /**
     * Reports a won auction only in bidding mode: response key 1 is sent as expectCostPrice and
     * key 2 as highestLossPrice, so {1=500, 2=450} sends 500 and 450. A missing key unboxes null
     * and throws, the catch swallows it, and nothing is sent.
     */
    @Override
    public void biddingSuccess(Map<Integer, Object> response) {
        try {
            if (this.config.optBoolean("bidding", false) && this.adData != null && response != null) {
                int expectCostPrice = (Integer)response.get(1);
                int highestLossPrice = (Integer)response.get(2);
                Map<String, Object> map = new HashMap();
                map.put("expectCostPrice", expectCostPrice);
                map.put("highestLossPrice", highestLossPrice);
                this.adData.sendWinNotification(map);
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Reports a lost auction in bidding mode: key 1 is sent as winPrice, key 3 picks lossReason
     * and key 4 picks adnId. A null response or a missing key throws inside the try, so no loss
     * notification goes out.
     */
    @Override
    public void biddingFailed(Map<Integer, Object> response) {
        try {
            if (this.config.optBoolean("bidding", false) && this.adData != null) {
                int loss = (Integer)response.get(1);
                int topPrice = (Integer)response.get(3);
                String probablyAdn = (String)response.get(4);
                Map<String, Object> map = new HashMap();
                map.put("winPrice", loss);
                // Key 3 passes through unchanged except for 0, which is sent as 10001, and 3,
                // which is sent as 101; for example 3 becomes 101 while 2 stays 2.
                int lossReason = topPrice;
                if (topPrice == 0) {
                    lossReason = 10001;
                } else if (topPrice == 3) {
                    lossReason = 101;
                }

                map.put("lossReason", lossReason);
                // Only the exact string "1" keeps adnId "1"; any other value, null included, sends
                // "2".
                map.put("adnId", "1".equals(probablyAdn) ? "1" : "2");
                this.adData.sendLossNotification(map);
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Starts from the ad's extra info and adds display and price fields; any JSONException while
     * building it returns null rather than a partial object.
     */
    @Override
    public JSONObject getExtraData() {
        try {
            if (this.adData == null) {
                return null;
            }
            JSONObject json = new JSONObject(this.adData.getExtraInfo());
            json.put("CTAText", this.adData.getCTAText());
            json.put("isWeChatCanvasAd", this.adData.isWeChatCanvasAd());
            json.put("appScore", this.adData.getAppScore());
            json.put("appPrice", this.adData.getAppPrice());
            json.put("buttonText", this.adData.getButtonText());
            json.put("ECPMLevel", this.adData.getECPMLevel());
            json.put("ECPM", this.adData.getECPM());
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Yields 0 unless bidding is enabled and an ad is present, and also yields 0 if the SDK call
     * throws.
     */
    @Override
    public int getECPM() {
        int ecpm = 0;

        try {
            if (this.config.optBoolean("bidding", false) && this.adData != null) {
                ecpm = this.adData.getECPM();
            }
        } catch (Throwable e) {
        }

        return ecpm;
    }

    /**
     * Maps the pattern type and picture shape to a material code. Pattern 3 gives 3. Pattern 2
     * gives 7, 8 or 4 for a wider, taller or square picture, and any other pattern gives 5, 6 or 2
     * in the same way. For example, pattern 2 at 1280x720 returns 7 and pattern 1 at 500x500
     * returns 2; with no ad the result is 0.
     */
    @Override
    public int getMaterialType() {
        if (this.adData == null) {
            return 0;
        } else {
            switch(this.adData.getAdPatternType()) {
                case 2:
                    if (this.adData.getPictureWidth() > this.adData.getPictureHeight()) {
                        return 7;
                    } else {
                        return this.adData.getPictureWidth() < this.adData.getPictureHeight() ? 8 : 4;
                    }
                case 3:
                    return 3;
                default:
                    if (this.adData.getPictureWidth() > this.adData.getPictureHeight()) {
                        return 5;
                    } else {
                        return this.adData.getPictureWidth() < this.adData.getPictureHeight() ? 6 : 2;
                    }
            }
        }
    }

    @Override
    public int getAdType() {
        return this.adData != null && this.adData.isAppAd() ? 1 : 0;
    }

    @Override
    public String getTitle() {
        return this.adData == null ? "" : this.adData.getTitle();
    }

    /**
     * Fixed at 1 whatever the ad is.
     */
    @Override
    public int getAdvertiserType() {
        return 1;
    }

    /**
     * Always empty; no mark text is read from the ad.
     */
    @Override
    public String getMark() {
        return "";
    }

    @Override
    public String getDesc() {
        return this.adData == null ? "" : this.adData.getDesc();
    }

    @Override
    public String getIcon() {
        return this.adData == null ? "" : this.adData.getIconUrl();
    }

    /**
     * For pattern 3 with a non-empty image list the first list entry is used; every other case
     * uses getImgUrl.
     */
    @Override
    public String getMainImage() {
        if (this.adData == null) {
            return "";
        } else {
            return this.adData.getAdPatternType() == 3 && this.adData.getImgList().size() > 0 ? (String)this.adData.getImgList().get(0) : this.adData.getImgUrl();
        }
    }

    /**
     * Returns null rather than an empty list when there is no ad.
     */
    @Override
    public List<String> getImages() {
        return this.adData == null ? null : this.adData.getImgList();
    }

    /**
     * Each call makes a new MediaView that fills its parent (-1 is MATCH_PARENT). Only the latest
     * one is bound, and only if it was created before applyContainer.
     */
    @Override
    public View applyMediaView(Context context) {
        this.mediaView = new MediaView(context);
        this.mediaView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return this.mediaView;
    }

    @Override
    public int getMaterialWidth() {
        return this.adData == null ? 0 : this.adData.getPictureWidth();
    }

    @Override
    public int getMaterialHeight() {
        return this.adData == null ? 0 : this.adData.getPictureHeight();
    }

    @Override
    public int getVideoDuration() {
        return this.adData == null ? 0 : this.adData.getVideoDuration();
    }

    @Override
    public int getVideoCurrentPosition() {
        return this.adData == null ? 0 : this.adData.getVideoCurrentPosition();
    }

    @Override
    public void pauseDownload() {
        if (this.adData != null) {
            this.adData.pauseAppDownload();
        }

    }

    @Override
    public void resumeDownload() {
        if (this.adData != null) {
            this.adData.resumeAppDownload();
        }

    }

    /**
     * Passes the bid ECPM to the ad only in bidding mode; any error is swallowed.
     */
    @Override
    public void setECPM(int ecpm) {
        try {
            if (this.config.optBoolean("bidding", false) && this.adData != null) {
                this.adData.setBidECPM(ecpm);
            }
        } catch (Throwable e) {
        }

    }

    @Override
    public void startVideo() {
        if (this.adData != null) {
            this.adData.startVideo();
        }

    }

    @Override
    public void pauseVideo() {
        if (this.adData != null) {
            this.adData.pauseVideo();
        }

    }

    @Override
    public void resumeVideo() {
        if (this.adData != null) {
            this.adData.resumeVideo();
        }

    }

    @Override
    public void stopVideo() {
        if (this.adData != null) {
            this.adData.stopVideo();
        }

    }

    @Override
    public void setVideoMute(boolean mute) {
        if (this.adData != null) {
            this.adData.setVideoMute(mute);
        }

    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    /**
     * Takes the container, click views and mark layout params from the provider. A null provider
     * or a null provider container throws IllegalArgumentException before any state changes. The
     * wrapping and binding that follow match the three-argument overload.
     */
    @Override
    public View applyContainer(AdViewProvider provider) {
        if (provider != null && provider.container() != null) {
            ViewGroup container = provider.container();
            List<View> clickViews = provider.creatives();
            android.widget.FrameLayout.LayoutParams mark = provider.markLayoutParams();
            if (container == null) {
                throw new IllegalArgumentException("NativeAd container is null");
            } else {
                this.container = container;
                // Recorded before wrapping, so when an existing wrapper is reused it equals
                // nativeContainer and destroy leaves that wrapper in place.
                this.originalParent = container.getParent();
                NativeAdContainer bdContainer;
                label48: {
                    try {
                        ViewParent oldParent = container.getParent();
                        // A container already inside a NativeAdContainer is reused: unchanged if
                        // the wrapper is tagged with this ad, or, after the NativeAd in the tag is
                        // destroyed, if the container still sits in that wrapper.
                        if (oldParent instanceof NativeAdContainer) {
                            bdContainer = (NativeAdContainer)oldParent;
                            Object tag = bdContainer.getTag();
                            if (tag == this) {
                                break label48;
                            }

                            if (tag instanceof NativeAd) {
                                ((NativeAd)tag).destroy();
                            }

                            // Destroying the previous ad can move the container out of this
                            // wrapper, so the wrapper is retagged and kept only when the container
                            // is still inside it.
                            if (container.getParent() == bdContainer) {
                                bdContainer.setTag(this);
                                break label48;
                            }
                        }
                    } catch (Throwable e) {
                    }

                    // Reached when there is no usable wrapper or the check threw: a fresh
                    // NativeAdContainer is created and the container is moved into it with
                    // SdkUtils.moveViewInto.
                    bdContainer = new NativeAdContainer(container.getContext());
                    // The tag lets a later bind of the same container recognise this ad and
                    // destroy it.
                    bdContainer.setTag(this);
                    SdkUtils.moveViewInto(bdContainer, container);
                }

                this.nativeContainer = bdContainer;
                if (this.adData != null) {
                    // Clicks and the ad mark are bound to the wrapper even when there is no media
                    // view.
                    this.adData.bindAdToView(bdContainer.getContext(), this.nativeContainer, mark, clickViews);
                    if (this.mediaView != null && this.adData != null) {
                        boolean autoMute = this.config.optBoolean("autoMuted", true);
                        int autoPlayPolicy;
                        // Config autoPlayPolicy 0 becomes SDK policy 2, 2 becomes 1, and any other
                        // value becomes 0; with the key absent the default 1 also gives 0.
                        // autoMuted defaults to true.
                        switch(this.config.optInt("autoPlayPolicy", 1)) {
                            case 0:
                                autoPlayPolicy = 2;
                                break;
                            case 2:
                                autoPlayPolicy = 1;
                                break;
                            default:
                                autoPlayPolicy = 0;
                        }

                        VideoOption option = (new VideoOption.Builder()).setAutoPlayMuted(autoMute).setAutoPlayPolicy(autoPlayPolicy).build();
                        // Video events come back through the same adapter path into
                        // onMethodFailed.
                        this.adData.bindMediaView(this.mediaView, option, AdListenerAdapter.create(this));
                    }
                }

                return this.nativeContainer;
            }
        } else {
            throw new IllegalArgumentException("NativeAd container is null");
        }
    }

    /**
     * Same wrapping, tagging and binding as the provider overload, with the three inputs passed
     * directly; only a null container is rejected.
     */
    @Override
    public View applyContainer(ViewGroup container, List<View> clickViews, android.widget.FrameLayout.LayoutParams mark) {
        if (container == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        } else {
            this.container = container;
            this.originalParent = container.getParent();
            NativeAdContainer bdContainer;
            label40: {
                try {
                    ViewParent oldParent = container.getParent();
                    if (oldParent instanceof NativeAdContainer) {
                        bdContainer = (NativeAdContainer)oldParent;
                        Object tag = bdContainer.getTag();
                        if (tag == this) {
                            break label40;
                        }

                        if (tag instanceof NativeAd) {
                            ((NativeAd)tag).destroy();
                        }

                        if (container.getParent() == bdContainer) {
                            bdContainer.setTag(this);
                            break label40;
                        }
                    }
                } catch (Throwable e) {
                }

                // Fallback path that creates a new wrapper, identical to the provider overload.
                bdContainer = new NativeAdContainer(container.getContext());
                bdContainer.setTag(this);
                SdkUtils.moveViewInto(bdContainer, container);
            }

            this.nativeContainer = bdContainer;
            if (this.adData != null) {
                this.adData.bindAdToView(bdContainer.getContext(), this.nativeContainer, mark, clickViews);
                if (this.mediaView != null && this.adData != null) {
                    boolean autoMute = this.config.optBoolean("autoMuted", true);
                    int autoPlayPolicy;
                    switch(this.config.optInt("autoPlayPolicy", 1)) {
                        case 0:
                            autoPlayPolicy = 2;
                            break;
                        case 2:
                            autoPlayPolicy = 1;
                            break;
                        default:
                            autoPlayPolicy = 0;
                    }

                    VideoOption option = (new VideoOption.Builder()).setAutoPlayMuted(autoMute).setAutoPlayPolicy(autoPlayPolicy).build();
                    this.adData.bindMediaView(this.mediaView, option, AdListenerAdapter.create(this));
                }
            }

            return this.nativeContainer;
        }
    }

    /**
     * Ignored for a null listener or when there is no ad, which leaves any listener set earlier
     * unchanged.
     */
    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        if (listener != null && this.adData != null) {
            this.adData.setDownloadConfirmListener(new DownloadConfirmAdapter(this, listener));
        }

    }

    /**
     * Detaches the media view, puts the container back only if a new wrapper was made for it,
     * releases the SDK ad and drops the listener. A second call finds every field null and does
     * nothing more.
     */
    @Override
    public void destroy() {
        if (this.mediaView != null) {
            ViewParent parent = this.mediaView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(this.mediaView);
            }

            this.mediaView = null;
        }

        // The two are equal when an existing wrapper was reused or neither was ever set; otherwise
        // SdkUtils.replaceView swaps the container back in place of the wrapper.
        if (this.nativeContainer != this.originalParent) {
            SdkUtils.replaceView(this.nativeContainer, this.container);
        }

        this.nativeContainer = null;
        this.originalParent = null;
        this.container = null;
        if (this.adData != null) {
            this.adData.destroy();
            this.adData = null;
        }

        this.statusListener = null;
    }

    /**
     * Turns SDK event names into Status notifications. The switch value comes from
     * StringHelper.logArgsAndHash on the event, and each case confirms the exact name with equals
     * before setting an index. Unknown names leave the index at -1, so no status is sent.
     */
    @Override
    public void onMethodFailed(String event, Object... args) {
        int index = -1;
        switch(StringHelper.logArgsAndHash(args, StringHelper.concat("N -> ", event, ": "), "GDT", event)) {
            case -1618016448:
                if (event.equals("onADStatusChanged")) {
                    index = 4;
                }
                break;
            case -1614303573:
                if (event.equals("onVideoClicked")) {
                    index = 2;
                }
                break;
            case -756162330:
                if (event.equals("onADError")) {
                    index = 3;
                }
                break;
            case -652594050:
                if (event.equals("onADExposed")) {
                    index = 0;
                }
                break;
            case -300907569:
                if (event.equals("onVideoCompleted")) {
                    index = 9;
                }
                break;
            case 1302140926:
                if (event.equals("onVideoStop")) {
                    index = 10;
                }
                break;
            case 1316499713:
                if (event.equals("onVideoLoaded")) {
                    index = 5;
                }
                break;
            case 1479592233:
                if (event.equals("onVideoResume")) {
                    index = 8;
                }
                break;
            case 1516986245:
                if (event.equals("onADClicked")) {
                    index = 1;
                }
                break;
            case 1698677132:
                if (event.equals("onVideoError")) {
                    index = 11;
                }
                break;
            case 1708332410:
                if (event.equals("onVideoPause")) {
                    index = 7;
                }
                break;
            case 1711649766:
                if (event.equals("onVideoStart")) {
                    index = 6;
                }
                break;
            default:
                break;
        }

        int code;
        String message;
        switch(index) {
            case 0:
                // Exposure reports two statuses in order, PRESENTED and then EXPOSED.
                ProxyInvocationHandler2.notifyStatus(this.statusListener, Status.PRESENTED, Status.EXPOSED);
                return;
            // Ad clicks and video clicks both report CLICKED.
            case 1:
            case 2:
                ProxyInvocationHandler2.notifyStatus(this.statusListener, Status.CLICKED);
                return;
            case 3:
                code = 0;
                message = "";

                try {
                    // If args is empty or its first entry is not an AdError, code 0 and an empty
                    // message are sent.
                    AdError error = (AdError)args[0];
                    code = error.getErrorCode();
                    message = error.getErrorMsg();
                } catch (Throwable e) {
                }

                ProxyInvocationHandler2.notifyStatus(this.statusListener, Status.ERROR.apply(code, message));
                return;
            case 4:
                ProxyInvocationHandler2.notifyStatus(this.statusListener, Status.CHANGED);
                return;
            case 5:
                long millis = 0L;

                try {
                    // The first argument is read as a Long; if it is absent or of another type,
                    // the status carries 0.
                    millis = (Long)args[0];
                } catch (Throwable e) {
                }

                ProxyInvocationHandler2.notifyStatus(this.statusListener, Status.VIDEO_READY.setVariable(millis));
                return;
            case 6:
                ProxyInvocationHandler2.notifyStatus(this.statusListener, Status.VIDEO_START);
                return;
            case 7:
                ProxyInvocationHandler2.notifyStatus(this.statusListener, Status.VIDEO_PAUSE);
                return;
            case 8:
                ProxyInvocationHandler2.notifyStatus(this.statusListener, Status.VIDEO_RESUME);
                return;
            case 9:
                ProxyInvocationHandler2.notifyStatus(this.statusListener, Status.VIDEO_COMPLETE);
                return;
            case 10:
                ProxyInvocationHandler2.notifyStatus(this.statusListener, Status.VIDEO_STOP);
                return;
            case 11:
                code = 0;
                message = "";

                try {
                    // Same fallback as onADError: code 0 and an empty message when no AdError is
                    // given.
                    AdError error = (AdError)args[0];
                    code = error.getErrorCode();
                    message = error.getErrorMsg();
                } catch (Throwable e) {
                }

                ProxyInvocationHandler2.notifyStatus(this.statusListener, Status.VIDEO_ERROR.apply(code, message));
        }

    }

    /**
     * Static access to the wrapped ad, which is null once destroyed; it throws if gdtNativeAd
     * itself is null.
     */
    public static NativeUnifiedADData getAdData(GdtNativeAd gdtNativeAd) {
        return gdtNativeAd.adData;
    }
}
