// Stand-in for the Vivo ad SDK's video view (com.vivo.mobilead.unified.base.view.NativeVideoView):
// shows the placeholder shape; start, pause and the end of a start's play time go to its media
// listener.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import adstandin.Placeholder;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaListener mediaListener;
    private boolean started;

    public NativeVideoView(Context context) {
        super(context);
        addView(Placeholder.view(context, Placeholder.VIVO, "Ad"), new LayoutParams(-1, -1));
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void start() {
        if (mediaListener == null) return;
        if (started) {
            mediaListener.onVideoPlay();
        } else {
            started = true;
            mediaListener.onVideoStart();
        }
        main.postDelayed(() -> {
            if (mediaListener != null) mediaListener.onVideoCompletion();
        }, Placeholder.VIDEO_MILLIS);
    }

    public void pause() {
        main.removeCallbacksAndMessages(null);
        if (mediaListener != null) mediaListener.onVideoPause();
    }
}
