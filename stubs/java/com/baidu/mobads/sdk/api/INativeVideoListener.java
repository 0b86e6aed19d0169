// Stand-in for the Baidu ad SDK's self-rendered video callbacks (com.baidu.mobads.sdk.api.INativeVideoListener).
package com.baidu.mobads.sdk.api;

public interface INativeVideoListener {
    void onRenderingStart();

    void onPause();

    void onResume();

    void onCompletion();

    void onError();
}
