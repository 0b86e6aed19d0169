// Part of the stand-in for the Oppo (HeyTap) ad SDK: the placeholder self-rendered ad, a picture ad
// with a title and a description and no files; once bound it reports the show when the container is
// on screen and a click on the click views.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

import java.util.Collections;
import java.util.List;

public class PlaceholderNativeData implements INativeAdvanceData {

    private final String posId;
    private INativeAdvanceInteractListener listener;

    public PlaceholderNativeData(String posId) {
        this.posId = posId;
    }

    @Override
    public String getTitle() {
        return "Placeholder ad " + posId;
    }

    @Override
    public String getDesc() {
        return "A stand-in ad";
    }

    @Override
    public INativeAdFile getLogoFile() {
        return null;
    }

    @Override
    public List<INativeAdFile> getIconFiles() {
        return Collections.emptyList();
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return Collections.emptyList();
    }

    /** 6: one large picture (13 would be a video). */
    @Override
    public int getCreativeType() {
        return 6;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public void setInteractListener(INativeAdvanceInteractListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onClick();
                });
            }
        }
        if (container.isAttachedToWindow()) {
            if (listener != null) listener.onShow();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) listener.onShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener mediaListener) {
    }
}
