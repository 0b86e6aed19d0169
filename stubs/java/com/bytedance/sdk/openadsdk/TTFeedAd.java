// Stand-in for the Pangle ad SDK's self-rendered feed ad (com.bytedance.sdk.openadsdk.TTFeedAd): a
// placeholder large-picture ad (640x360) with a title and a description and no picture URLs; its
// ad view is the placeholder shape; once registered it reports the show when the container is on
// screen and a click on the click views.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import adstandin.Placeholder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TTFeedAd implements TTNativeAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int code, int extra);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onVideoAdComplete(TTFeedAd ad);
    }

    private final Context context;
    private final String codeId;

    TTFeedAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public String getTitle() {
        return "Placeholder ad " + codeId;
    }

    public String getDescription() {
        return "A stand-in ad";
    }

    public String getButtonText() {
        return "";
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    /** 3: one large picture (5 would be a video). */
    public int getImageMode() {
        return 3;
    }

    /** 3: a web page ad (4 would be an app download). */
    public int getInteractionType() {
        return 3;
    }

    public int getAdViewWidth() {
        return 640;
    }

    public int getAdViewHeight() {
        return 360;
    }

    public int getAppScore() {
        return 0;
    }

    public int getAppSize() {
        return 0;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    public DownloadStatusController getDownloadStatusController() {
        return null;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public View getAdView() {
        return Placeholder.view(context, Placeholder.PANGLE, "Ad");
    }

    public void setVideoAdListener(VideoAdListener listener) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           TTNativeAd.AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(TTFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
    }
}
