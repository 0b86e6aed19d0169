// Stand-in for the Oppo (HeyTap) ad SDK's start-up callback (com.heytap.msp.mobad.api.listener.IInitListener).
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String reason);
}
