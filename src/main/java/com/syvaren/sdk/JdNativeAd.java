/*
 * Adapts a JD JADNative and one JADMaterialData item to the SDK's NativeAd interface. Several
 * wrappers can share one JADNative. A static count keyed by reference tracks them, and destroy
 * calls JADNative.destroy only when the last wrapper lets go. applyContainer registers the
 * container and creative views with the JADNative, using an Activity context and a
 * JdNativeInteractionAdapter for this wrapper. onMethodFailed turns exposure, click and close
 * callback names into Status changes. Bidding, video and download control do nothing, and title,
 * description and images come from the material data with empty or null fallbacks.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 京东信息流
 */
public class JdNativeAd extends ProxyInvocationHandler2 implements NativeAd {
    public JADNative nativeAd;
    public JADMaterialData materialData;
    public OnStatusChangedListener statusListener;

    // Live wrappers per JADNative, since one load may yield several material items.
    private static final Map<JADNative, Integer> SHARED_COUNTS = new IdentityHashMap<>();

    public JdNativeAd(JADNative nativeAd, JADMaterialData materialData) {
        this.nativeAd = nativeAd;
        this.materialData = materialData;
        if (nativeAd != null) {
            // Each non-null JADNative gets one count per wrapper. IdentityHashMap keys by
            // reference, so distinct JADNative objects that compare equal still count separately.
            // Example: three wrappers from one load bring the count to 3.
            synchronized (SHARED_COUNTS) {
                Integer count = SHARED_COUNTS.get(nativeAd);
                SHARED_COUNTS.put(nativeAd, count == null ? 1 : count + 1);
            }
        }
    }

    /**
     * Drops one reference and returns true when the caller held the last one; a missing count or a
     * count of at most 1 removes the entry. Example: from 3, two calls leave 1 and return false,
     * and the third removes the entry and returns true.
     */
    private static boolean releaseShared(JADNative ad) {
        synchronized (SHARED_COUNTS) {
            Integer count = SHARED_COUNTS.get(ad);
            if (count == null || count <= 1) {
                SHARED_COUNTS.remove(ad);
                return true;
            }
            SHARED_COUNTS.put(ad, count - 1);
            return false;
        }
    }

    @Override
    public void biddingFailed(Map<Integer, Object> extras) {
        // Ignore
    }

    @Override
    public void biddingSuccess(Map<Integer, Object> extras) {
        // Ignore
    }

    @Override
    public View applyContainer(ViewGroup container, List<View> creatives, FrameLayout.LayoutParams params) {
        if (container == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        Context context = container.getContext();
        // registerNativeView needs an Activity, so a container built from an Application or other
        // non-Activity context is rejected with IllegalArgumentException.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Please create a container inside the Activity");
        }
        this.nativeAd.registerNativeView((Activity) context, container, creatives, null, JdNativeInteractionAdapter.create(this));
        return container;
    }

    @Override
    public View applyContainer(AdViewProvider provider) {
        // container() is called again below, and markLayoutParams runs before that second null
        // check.
        if (provider == null || provider.container() == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        ViewGroup container = provider.container();
        List<View> creatives = provider.creatives();
        provider.markLayoutParams();
        if (container == null) {
            throw new IllegalArgumentException("NativeAd container is null");
        }
        Context context = container.getContext();
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Please create a container inside the Activity");
        }
        this.nativeAd.registerNativeView((Activity) context, container, creatives, null, JdNativeInteractionAdapter.create(this));
        return container;
    }

    @Override
    public void destroy() {
        // Only the last wrapper for a shared JADNative destroys it. Nulling nativeAd afterwards
        // makes a second destroy skip releaseShared, so one wrapper cannot release twice.
        if (this.nativeAd != null && releaseShared(this.nativeAd)) {
            this.nativeAd.destroy();
        }
        this.nativeAd = null;
        this.materialData = null;
        this.statusListener = null;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getAdvertiserType() {
        return 5;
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
    public void setECPM(int i) {
        // Ignore
    }

    @Override
    public String getDesc() {
        return materialData == null ? "" : materialData.getDescription();
    }

    @Override
    public JSONObject getExtraData() {
        JSONObject extraData = null;
        try {
            extraData = new JSONObject();
            // ECPM is 0 once destroyed; a JSONException returns null instead of an object.
            extraData.put("ECPM", this.nativeAd == null ? 0 : this.nativeAd.getJADExtra().getPrice());
        } catch (JSONException _e) {
            extraData = null;
        }
        return extraData;
    }

    @Override
    public List<String> getImages() {
        return materialData == null ? null : materialData.getImageUrls();
    }

    @Override
    public String getIcon() {
        return "";
    }

    @Override
    public String getMainImage() {
        if (materialData == null) {
            return "";
        }
        // The first image URL serves as the main image; missing data or an empty list gives "".
        List<String> imageUrls = materialData.getImageUrls();
        if (imageUrls == null || imageUrls.isEmpty()) {
            return "";
        }
        return imageUrls.get(0);
    }

    @Override
    public String getMark() {
        return "";
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public int getMaterialWidth() {
        return 0;
    }

    @Override
    public int getMaterialHeight() {
        return 0;
    }

    @Override
    public void pauseDownload() {
        // Ignore
    }

    @Override
    public void resumeDownload() {
        // Ignore
    }

    @Override
    public String getTitle() {
        return materialData == null ? "" : materialData.getTitle();
    }

    @Override
    public View applyMediaView(Context context) {
        return null;
    }

    @Override
    public void setOnDownloadConfirmListener(Download.OnDownloadConfirmListener listener) {
        if (listener != null) {
            // The listener is called at once with three nulls, so download confirmation is
            // answered immediately instead of waiting for an event.
            listener.onDownloadConfirm(null, null, null);
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        // Ignore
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
    public void pauseVideo() {
        // Ignore
    }

    @Override
    public void resumeVideo() {
        // Ignore
    }

    @Override
    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void startVideo() {
        // Ignore
    }

    @Override
    public void stopVideo() {
        // Ignore
    }

    @Override
    public void onMethodFailed(String methodName, Object... args) {
        // Each callback is logged under the "JD" tag; names other than the three below are only
        // logged.
        StringHelper.logArgsAndHash(args, "N -> " + methodName + ": ", "JD", methodName);
        switch (methodName) {
            case "onExposure":
                notifyStatus(statusListener, Status.PRESENTED, Status.EXPOSED);
                break;
            case "onClick":
                notifyStatus(statusListener, Status.CLICKED);
                break;
            case "onClose":
                notifyStatus(statusListener, Status.CLOSED);
                break;
        }
    }
}
