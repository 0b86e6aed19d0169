// Stand-in for the Oppo (HeyTap) ad SDK's self-rendered ad events
// (com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener).
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onClick();

    void onShow();

    void onError(int code, String msg);
}
