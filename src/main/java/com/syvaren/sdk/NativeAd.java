/*
 * The interface that each network's native ad implements. Callers use it to read material, bind
 * the ad to their own views, and control video and download. @Keep stops code shrinking from
 * removing or renaming it. NativeAdWrapper implements it by delegating to another NativeAd, so a
 * method added here needs a matching delegate there.
 */
package com.syvaren.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import java.util.List;

import org.json.JSONObject;

/**
 * A native (feed) ad: its material, the views it is bound into, and video and download controls.
 * Material types run 0-8.
 */
@Keep
public interface NativeAd extends IBidding {
    String getTitle();

    String getDesc();

    String getIcon();

    String getMainImage();

    List<String> getImages();

    String getMark();

    int getAdType();

    int getAdvertiserType();

    AppInfo getAppInfo();

    JSONObject getExtraData();

    int getMaterialType();

    int getMaterialWidth();

    int getMaterialHeight();

    View applyMediaView(Context context);

    /**
     * The caller supplies the container, the views that should count as clicks, and the placement
     * of the ad mark; the returned view is what the implementation produced.
     */
    View applyContainer(ViewGroup container, List<View> clickableViews, FrameLayout.LayoutParams logoLayoutParams);

    View applyContainer(AdViewProvider provider);

    int getVideoDuration();

    int getVideoCurrentPosition();

    void startVideo();

    void resumeVideo();

    void pauseVideo();

    void stopVideo();

    void setVideoMute(boolean mute);

    void pauseDownload();

    void resumeDownload();
}
