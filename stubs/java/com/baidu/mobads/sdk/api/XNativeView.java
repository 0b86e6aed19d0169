// Stand-in for the Baidu ad SDK's video view (com.baidu.mobads.sdk.api.XNativeView): render shows the
// placeholder shape and reports the start; pause, resume and stop go to its video listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.Placeholder;

public class XNativeView extends FrameLayout {

    private INativeVideoListener listener;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse response) {
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
        this.listener = listener;
    }

    public void setUseDownloadFrame(boolean use) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void render() {
        removeAllViews();
        addView(Placeholder.view(getContext(), Placeholder.BAIDU, "Ad"), new LayoutParams(-1, -1));
        if (listener != null) listener.onRenderingStart();
    }

    public void pause() {
        if (listener != null) listener.onPause();
    }

    public void resume() {
        if (listener != null) listener.onResume();
    }

    public void stop() {
    }
}
