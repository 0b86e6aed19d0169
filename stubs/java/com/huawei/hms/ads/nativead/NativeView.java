// Stand-in for the Huawei ad SDK's self-rendered ad view (com.huawei.hms.ads.nativead.NativeView):
// once given its ad it reports the impression when on screen and a click on it.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {

    private NativeAd nativeAd;

    public NativeView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setAdSourceView(View view) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        setOnClickListener(v -> {
            if (this.nativeAd != null) this.nativeAd.reportClick();
        });
        if (isAttachedToWindow() && nativeAd != null) nativeAd.reportImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) nativeAd.reportImpression();
    }
}
