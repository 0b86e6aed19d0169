// Stand-in for the Huawei ad SDK's self-rendered ad (com.huawei.hms.ads.nativead.NativeAd): a
// placeholder picture ad with a title and a description and no pictures; its NativeView reports the
// impression and clicks to the ad listener it was loaded with.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.Video;
import com.huawei.hms.ads.VideoOperator;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NativeAd {

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private final String posId;
    private AdListener adListener;
    private boolean impressed;
    private final VideoOperator videoOperator = new VideoOperator();
    private final MediaContent mediaContent = new MediaContent();

    NativeAd(String posId, AdListener adListener) {
        this.posId = posId;
        this.adListener = adListener;
    }

    void reportImpression() {
        if (!impressed && adListener != null) {
            impressed = true;
            adListener.onAdImpression();
        }
    }

    void reportClick() {
        if (adListener != null) adListener.onAdClicked();
    }

    public String getUniqueId() {
        return posId + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    /**
     * The title, description and ad source are fixed text in this stub (the source is empty),
     * whereas the Huawei SDK fills them from the ad it loaded.
     */
    public String getTitle() {
        return "Placeholder ad " + posId;
    }

    public String getDescription() {
        return "A stand-in ad";
    }

    public String getAdSource() {
        return "";
    }

    public Image getIcon() {
        return null;
    }

    public List<Image> getImages() {
        return Collections.emptyList();
    }

    public Video getVideo() {
        return null;
    }

    /** 106: one large picture. */
    public int getCreativeType() {
        return 106;
    }

    public boolean isAutoDownloadApp() {
        return false;
    }

    public Map<String, String> getExt() {
        return Collections.emptyMap();
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    public void destroy() {
        adListener = null;
    }
}
