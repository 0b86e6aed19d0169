// Stand-in for the Vivo ad SDK's self-rendered ad (com.vivo.ad.nativead.NativeResponse): a
// placeholder picture ad with a title and a description and no image URLs; once its view is
// registered it reports the show when the container is on screen and a click on the click view.
package com.vivo.ad.nativead;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AppElement;
import com.vivo.mobilead.nativead.NativeAdListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

public class NativeResponse {

    private final String posId;
    private final NativeAdListener listener;

    public NativeResponse(String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public String getTitle() {
        return "Placeholder ad " + posId;
    }

    public String getDesc() {
        return "A stand-in ad";
    }

    public String getIconUrl() {
        return "";
    }

    public String getAdMarkUrl() {
        return "";
    }

    public List<String> getImgUrl() {
        return Collections.emptyList();
    }

    /** Width and height of the placeholder picture. */
    public int[] getImgDimensions() {
        return new int[]{1280, 720};
    }

    /** 1: a web page ad (2 would be an app download). */
    public int getAdType() {
        return 1;
    }

    /** 2: one large picture. */
    public int getMaterialMode() {
        return 2;
    }

    public int getPrice() {
        return 0;
    }

    public AppElement getAppMiitInfo() {
        return null;
    }

    public void bindLogoView(FrameLayout.LayoutParams params) {
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        (clickView != null ? clickView : container).setOnClickListener(v -> listener.onClick(this));
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(NativeResponse.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
