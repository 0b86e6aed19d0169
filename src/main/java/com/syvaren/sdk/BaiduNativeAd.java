/*
 * Adapts one Baidu NativeResponse to the NativeAd interface. Getters read text, images, app
 * details and material shape from the response, and bidding results are sent back to it when the
 * config's bidding flag is set. applyMediaView builds one XNativeView bound to the response, and
 * applyContainer registers the caller's views and may start playback, so the media view must exist
 * before the container is applied for autoplay to happen. Video, exposure and click callbacks
 * arrive by name in onMethodFailed and become Status events for statusListener.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduNativeAd extends ProxyInvocationHandler2 implements NativeAd {
    /**
     * Cleared by destroy; the getters, bidding and download calls check it and return an empty
     * string, 0 or null afterwards.
     */
    public NativeResponse nativeResponse;
    public final JSONObject config;
    public View container;
    public XNativeView mediaView;
    public OnStatusChangedListener statusListener;

    public BaiduNativeAd(NativeResponse nativeResponse, JSONObject config) {
        this.nativeResponse = nativeResponse;
        this.config = config;
    }

    @Override
    public int getECPM() {
        // A price is reported only when the config has bidding set to true; the response gives its
        // ECPM level as a string, and a null or non-numeric level ends in the catch and yields 0.
        try {
            return config.optBoolean("bidding", false) && nativeResponse != null
                    ? Integer.parseInt(nativeResponse.getECPMLevel()) : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    @Override
    public void setECPM(int ecpm) {
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> bidInfo) {
        // Any failure here is swallowed, including a bidInfo value that is not an Integer. Key 2
        // holds the winning price (the wrappers put it there), sent as a string.
        try {
            if (config.optBoolean("bidding", false) && nativeResponse != null && bidInfo != null) {
                int adPrice = (int) bidInfo.get(1);
                int adPlatform = (int) bidInfo.get(2);

                // A missing key 1 or 2 throws on unboxing and nothing is sent; otherwise the key 2
                // value goes out as its decimal string, for example 150 as "150".
                nativeResponse.biddingSuccess(adPlatform + "");
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void biddingFailed(Map<Integer, Object> bidInfo) {
        try {
            // A null bidInfo, or a missing key 1 or 3, throws on unboxing inside the try and
            // nothing is sent; key 4 may be absent.
            if (config.optBoolean("bidding", false) && nativeResponse != null) {
                int reason = (int) bidInfo.get(3);
                int adPrice = (int) bidInfo.get(1);
                String adPlatform = (String) bidInfo.get(4);

                HashMap<String, Object> extInfo = new HashMap<>();

                String bidder;
                // Maps the caller's platform code to the bidder code sent back: "1" becomes "3",
                // "3" becomes "1", "2" and "4" stay the same, and a missing or unknown code gives
                // "5".
                if (adPlatform == null) {
                    bidder = "5";
                } else {
                    switch (adPlatform) {
                        case "1":
                            bidder = "3";
                            break;
                        case "2":
                            bidder = "2";
                            break;
                        case "3":
                            bidder = "1";
                            break;
                        case "4":
                            bidder = "4";
                            break;
                        default:
                            bidder = "5";
                    }
                }

                // The mapped bidder code and the key 1 price, as a decimal string, are the only
                // two entries of the extra map.
                extInfo.put("A", bidder);
                extInfo.put("B", adPrice + "");

                String message;
                // Reason 1 is sent as insufficient competitiveness, 2 as no ad returned and 3 as
                // not taking part in bidding; any other reason is sent as other.
                switch (reason) {
                    case 1:
                        message = "竞争力不足";
                        break;
                    case 2:
                        message = "无广告返回";
                        break;
                    case 3:
                        message = "未参与竞价";
                        break;
                    default:
                        message = "其他";
                }

                nativeResponse.biddingFail(message, extInfo);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public String getMark() {
        return nativeResponse == null ? "" : nativeResponse.getBaiduLogoUrl();
    }

    @Override
    public int getAdType() {
        // Action type 2 maps to 1; any other action type, or a null response, maps to 0.
        return nativeResponse != null && nativeResponse.getAdActionType() == 2 ? 1 : 0;
    }

    @Override
    public int getAdvertiserType() {
        return 2;
    }

    @Override
    public AppInfo getAppInfo() {
        if (nativeResponse != null) {
            // A new AppInfo is built on each call from the response's brand and app fields.
            AppInfo info = new AppInfo();
            info.name = nativeResponse.getBrandName();
            info.icon = nativeResponse.getIconUrl();
            info.versionName = nativeResponse.getAppVersion();
            info.size = nativeResponse.getAppSize();
            info.permissionsUrl = nativeResponse.getAppPermissionLink();
            info.privacyAgreementUrl = nativeResponse.getAppPrivacyLink();
            info.descriptionUrl = nativeResponse.getAppFunctionLink();
            return info;
        }
        return null;
    }

    @Override
    public JSONObject getExtraData() {
        if (nativeResponse == null) {
            return null;
        }
        try {
            // Copies the response's extras into a new JSON object and adds the ECPM level beside
            // them; a JSONException yields null rather than a partial object.
            JSONObject object = new JSONObject(nativeResponse.getExtras());
            object.put("ECPMLevel", nativeResponse.getECPMLevel());
            return object;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int getMaterialType() {
        if (nativeResponse == null) {
            return 0;
        }

        // Video gives 7 when wider than tall, 8 when taller and 4 when square; any other material
        // gives 5, 6, or 2 when square. For example, a 1280x720 video gives 7 and a 600x600 image
        // gives 2.
        int width = nativeResponse.getMainPicWidth();
        int height = nativeResponse.getMainPicHeight();

        if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            // 视频素材
            if (width > height) {
                return 7;
            } else if (width < height) {
                return 8;
            }

            return 4;
        } else {
            // 图片素材
            if (width > height) {
                return 5;
            } else if (width < height) {
                return 6;
            }
        }

        return 2;
    }

    @Override
    public String getTitle() {
        return nativeResponse == null ? "" : nativeResponse.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeResponse == null ? "" : nativeResponse.getDesc();
    }

    @Override
    public String getIcon() {
        return nativeResponse == null ? "" : nativeResponse.getIconUrl();
    }

    @Override
    public String getMainImage() {
        if (nativeResponse != null) {
            // A non-empty single main image is used first; otherwise the first multi-image URL is
            // used, and with neither the result is an empty string.
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())){
                return nativeResponse.getImageUrl();
            }
            if (nativeResponse.getMultiPicUrls() != null && !nativeResponse.getMultiPicUrls().isEmpty()) {
                return nativeResponse.getMultiPicUrls().get(0);
            }
        }

        return "";
    }

    @Override
    public List<String> getImages() {
        return nativeResponse == null ? null : nativeResponse.getMultiPicUrls();
    }

    @Override
    public int getMaterialWidth() {
        return nativeResponse == null ? 0 : nativeResponse.getMainPicWidth();
    }

    @Override
    public int getMaterialHeight() {
        return nativeResponse == null ? 0 : nativeResponse.getMainPicHeight();
    }

    @Override
    public View applyMediaView(Context context) {
        // Built only once, so later calls return the same view without reading the context or
        // config again. It fills its parent (-1 is MATCH_PARENT), starts muted unless autoMuted is
        // false, and uses the download frame unless downloadPolicy is 2.
        if (mediaView == null) {
            mediaView = new XNativeView(context);
            mediaView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            mediaView.setNativeVideoListener(AdEventCallback.create(this));
            mediaView.setVideoMute(config.optBoolean("autoMuted", true));
            mediaView.setUseDownloadFrame(config.optInt("downloadPolicy", 1) != 2);
            mediaView.setNativeItem(nativeResponse);
        }

        return mediaView;
    }

    @Override
    public View applyContainer(ViewGroup view, List<View> items, FrameLayout.LayoutParams params) {
        if (view == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }

        container = view;

        if (nativeResponse != null) {
            // Each call registers the container and the given child views for interaction and sets
            // the privacy listener again.
            nativeResponse.registerViewForInteraction(view, items, null, AdEventCallback.create(this));
            nativeResponse.setAdPrivacyListener(AdEventCallback.create(this));
            // autoPlayPolicy defaults to 1. Zero or below never starts playback, 2 always does,
            // and any other positive value starts only when SdkUtils.isWifiEnabled is true; for
            // example, 1 with Wi-Fi off leaves the video idle until startVideo. Nothing plays
            // unless applyMediaView ran first.
            int autoPlayPolicy = config.optInt("autoPlayPolicy", 1);

            if (mediaView != null && autoPlayPolicy > 0
                    && (autoPlayPolicy == 2 || SdkUtils.isWifiEnabled(view.getContext()))) {
                mediaView.render();
            }
        }

        return container;
    }

    @Override
    public View applyContainer(AdViewProvider stub) {
        // Follows the same steps as the overload above, with the container and creative views
        // taken from the provider; markLayoutParams is called on the provider before registration.
        if (stub == null || stub.container() == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }

        ViewGroup view = stub.container();
        List<View> items = stub.creatives();
        stub.markLayoutParams();

        if (view == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }

        container = view;

        if (nativeResponse != null) {
            nativeResponse.registerViewForInteraction(view, items, null, AdEventCallback.create(this));
            nativeResponse.setAdPrivacyListener(AdEventCallback.create(this));
            int autoPlayPolicy = config.optInt("autoPlayPolicy", 1);

            if (mediaView != null && autoPlayPolicy > 0
                    && (autoPlayPolicy == 2 || SdkUtils.isWifiEnabled(view.getContext()))) {
                mediaView.render();
            }
        }

        return container;
    }

    /**
     * Duration and position are not read from the media view; both always return 0.
     */
    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public int getVideoCurrentPosition() {
        return 0;
    }

    @Override
    public void startVideo() {
        if (mediaView != null) {
            mediaView.render();
        }
    }

    @Override
    public void resumeVideo() {
        if (mediaView != null) {
            mediaView.resume();
        }
    }

    @Override
    public void pauseVideo() {
        if (mediaView != null) {
            mediaView.pause();
        }
    }

    @Override
    public void stopVideo() {
        if (mediaView != null) {
            mediaView.stop();
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        if (mediaView != null) {
            mediaView.setVideoMute(mute);
        }
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public void onMethodFailed(String methodName, Object... args) {
        StringHelper.logArgsAndHash(args, StringHelper.concat("N -> ", methodName, ": "), "BQT", methodName);
        switch (methodName) {
            case "onAdClick":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onADExposed":
                // An exposure is reported as both presented and exposed.
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onADExposureFailed":
                String message = "";
                try {
                    // The first argument, of any type, becomes the message. With no arguments the
                    // message stays empty, and the error still goes out with code 1004 and a
                    // rendering-error label.
                    message = args[0] + "";
                } catch (Throwable t) {
                }
                notifyStatus(statusListener, Status.ERROR.apply(1004, "视图渲染错误: " + message));
                break;
            case "onRenderingStart":
                notifyStatus(statusListener, Status.VIDEO_START);
                break;
            case "onResume":
                notifyStatus(statusListener, Status.VIDEO_RESUME);
                break;
            case "onPause":
                notifyStatus(statusListener, Status.VIDEO_PAUSE);
                break;
            case "onCompletion":
                notifyStatus(statusListener, Status.VIDEO_COMPLETE);
                break;
            case "onError":
                notifyStatus(statusListener, Status.VIDEO_ERROR);
                break;
            default:
                break;
        }
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        // Invokes the listener immediately with three null arguments, so implementations must
        // accept nulls.
        if (listener != null) {
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void pauseDownload() {
        if (nativeResponse != null) {
            nativeResponse.pauseAppDownload();
        }
    }

    @Override
    public void resumeDownload() {
        if (nativeResponse != null) {
            nativeResponse.resumeAppDownload();
        }
    }

    @Override
    public void destroy() {
        // The media view is detached from its actual parent, which need not be container.
        if (mediaView != null) {
            ViewGroup parent = (ViewGroup) mediaView.getParent();
            if (parent != null) {
                parent.removeView(mediaView);
            }
            mediaView = null;
        }

        nativeResponse = null;
        container = null;
        statusListener = null;
    }
}
