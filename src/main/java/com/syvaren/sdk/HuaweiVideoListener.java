/*
 * Forwards each VideoOperator video lifecycle callback to the HwNativeAd's onMethodFailed
 * dispatcher, passing the callback name as a string.
 */
package com.syvaren.sdk;

import com.huawei.hms.ads.VideoOperator;

public class HuaweiVideoListener extends VideoOperator.VideoLifecycleListener {

    public final HwNativeAd callback;

    public HuaweiVideoListener(HwNativeAd callback) {
        this.callback = callback;
    }

    @Override
    public void onVideoEnd() {
        callback.onMethodFailed("onVideoEnd");
    }

    @Override
    public void onVideoMute(boolean isMute) {
        // The mute flag travels as the single varargs element.
        callback.onMethodFailed("onVideoMute", isMute);
    }

    @Override
    public void onVideoPause() {
        callback.onMethodFailed("onVideoPause");
    }

    @Override
    public void onVideoPlay() {
        callback.onMethodFailed("onVideoPlay");
    }

    @Override
    public void onVideoStart() {
        callback.onMethodFailed("onVideoStart");
    }

}
