// Stand-in for the Mt ad SDK's self-rendered ad (com.lansara.sdk.client.MtNativeInfo): a placeholder
// picture ad (poster type 5) with a title and a description and no image URLs; once its view is
// bound it reports the exposure when the view is on screen and a click on the click views.
package com.lansara.sdk.client;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstandin.Placeholder;

import java.util.List;

public class MtNativeInfo {

    private final String adId;
    private MtActionListener actionListener;
    private MtMediaListener mediaListener;

    MtNativeInfo(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return "Placeholder ad " + adId;
    }

    public String getDesc() {
        return "A stand-in ad";
    }

    public String getIcon() {
        return "";
    }

    public String getMainCover() {
        return "";
    }

    public String getMark() {
        return "";
    }

    /** 5: one picture (7 and 8 would be videos). */
    public int getPosterType() {
        return 5;
    }

    /** 0: a web page ad (1 would be an app download). */
    public int getInfoType() {
        return 0;
    }

    public MtNativeAppInfo getNativeAppInfo() {
        return null;
    }

    public View getMediaView(Context context) {
        return Placeholder.view(context, Placeholder.MT, "Ad");
    }

    public void setNativeActionListener(MtActionListener listener) {
        this.actionListener = listener;
    }

    public void setMediaListener(MtMediaListener listener) {
        this.mediaListener = listener;
    }

    public View bindAdView(ViewGroup view, List<View> clickViews) {
        if (clickViews != null) {
            for (View click : clickViews) {
                click.setOnClickListener(v -> {
                    if (actionListener != null) actionListener.onClick();
                });
            }
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (actionListener != null) actionListener.onExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** The placeholder is a picture, so there is no video to resume. */
    public void resumeVideo() {
    }

    public void onResume() {
    }

    public void destroy() {
        actionListener = null;
        mediaListener = null;
    }
}
