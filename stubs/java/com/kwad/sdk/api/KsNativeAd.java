// Stand-in for the Kuaishou ad SDK's self-rendered ad (com.kwad.sdk.api.KsNativeAd): a placeholder
// "video" material (one solid shape with a word) with a title and a description; reports its show
// once the registered container is on screen and a click on any registered view.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import adstandin.Placeholder;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {

    private final long posId;
    private VideoPlayListener videoPlayListener;

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayPause();

        void onVideoPlayResume();
    }

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    public int getInteractionType() {
        return 2;
    }

    public int getMaterialType() {
        return 1;
    }

    public String getAppName() {
        return "";
    }

    public String getProductName() {
        return "Placeholder ad " + posId;
    }

    public String getAdDescription() {
        return "A stand-in ad";
    }

    public KsImage getVideoCoverImage() {
        return null;
    }

    public List<KsImage> getImageList() {
        return Collections.emptyList();
    }

    public String getAdSourceLogoUrl(int type) {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getCorporationName() {
        return "";
    }

    public long getAppPackageSize() {
        return 0L;
    }

    public float getAppScore() {
        return 0f;
    }

    public String getPermissionInfoUrl() {
        return "";
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getIntroductionInfoUrl() {
        return "";
    }

    public String getIntroductionInfo() {
        return "";
    }

    public int getVideoWidth() {
        return 1280;
    }

    public int getVideoHeight() {
        return 720;
    }

    public int getECPM() {
        return 0;
    }

    /**
     * Both prices are ignored, while the Kuaishou SDK reports the winning bid to its server.
     */
    public void setBidEcpm(int ecpm, int secondEcpm) {
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason info) {
    }

    /**
     * The download listener is dropped, unlike the Kuaishou SDK, which keeps it and reports
     * download progress to it.
     */
    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    /** The placeholder material; its "video" starts when it is on screen. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        // The play config is ignored, so sound and autoplay type change nothing and the "video"
        // starts on attach, while the Kuaishou SDK follows those settings.
        View view = Placeholder.view(context, Placeholder.KUAISHOU, "Ad");
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (videoPlayListener != null) {
                    videoPlayListener.onVideoPlayReady();
                    videoPlayListener.onVideoPlayStart();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        if (container.isAttachedToWindow()) {
            Placeholder.post(() -> listener.onAdShow(this));
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(KsNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
