// Stand-in for the Baidu ad SDK's self-rendered ad (com.baidu.mobads.sdk.api.NativeResponse): a
// placeholder picture ad with a title and a description and no image URLs; once its view is
// registered it reports the exposure when the view is on screen and a click on the click views. The
// placeholder carries no price.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NativeResponse {

    public enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    public interface AdPrivacyListener {
        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();

        void onADFunctionClick();
    }

    private final String posId;

    NativeResponse(String posId) {
        this.posId = posId;
    }

    /**
     * A fixed title built from the position id, where the SDK gives the served ad's own title.
     */
    public String getTitle() {
        return "Placeholder ad " + posId;
    }

    public String getDesc() {
        return "A stand-in ad";
    }

    public String getIconUrl() {
        return "";
    }

    /**
     * Empty in this stub, where the SDK gives the ad's picture URL.
     */
    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public String getBaiduLogoUrl() {
        return "";
    }

    public String getBrandName() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public long getAppSize() {
        return 0L;
    }

    public String getAppPermissionLink() {
        return "";
    }

    public String getAppPrivacyLink() {
        return "";
    }

    public String getAppFunctionLink() {
        return "";
    }

    /** 1: a web page ad (2 would be an app download). */
    public int getAdActionType() {
        return 1;
    }

    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    public int getMainPicWidth() {
        return 1280;
    }

    public int getMainPicHeight() {
        return 720;
    }

    /**
     * Fixed "0", where the SDK gives the ad's bid price level.
     */
    public String getECPMLevel() {
        return "0";
    }

    public String getExtras() {
        return "{}";
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason, Map<String, Object> info) {
    }

    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }

    public void setAdPrivacyListener(AdPrivacyListener listener) {
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        if (container.isAttachedToWindow()) {
            listener.onADExposed();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
