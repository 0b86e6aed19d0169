// Stand-in for the Mt ad SDK's self-rendered video callbacks (com.lansara.sdk.client.MtMediaListener).
package com.lansara.sdk.client;

public interface MtMediaListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoError(MtError error);

    void onVideoComplete();
}
