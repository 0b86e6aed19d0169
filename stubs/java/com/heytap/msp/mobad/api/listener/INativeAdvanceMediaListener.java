// Stand-in for the Oppo (HeyTap) ad SDK's self-rendered video callbacks
// (com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener).
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceMediaListener {
    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(int code, String msg);
}
