package com.syvaren.sdk;

import com.huawei.hms.ads.VideoOperator;

/**
 * Forwards HMS video lifecycle callbacks to HwNativeAd.handleEvent by event name. onVideoMute
 * passes the mute flag as the only argument.
 */
public class HuaweiVideoListener extends VideoOperator.VideoLifecycleListener {

    public final HwNativeAd callback;

    public HuaweiVideoListener(HwNativeAd callback) {
        this.callback = callback;
    }

    @Override
    public void onVideoEnd() {
        callback.handleEvent("onVideoEnd");
    }

    @Override
    public void onVideoMute(boolean isMute) {
        callback.handleEvent("onVideoMute", isMute);
    }

    @Override
    public void onVideoPause() {
        callback.handleEvent("onVideoPause");
    }

    @Override
    public void onVideoPlay() {
        callback.handleEvent("onVideoPlay");
    }

    @Override
    public void onVideoStart() {
        callback.handleEvent("onVideoStart");
    }

}
