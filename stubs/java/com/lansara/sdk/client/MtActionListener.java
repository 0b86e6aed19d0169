// Stand-in for the Mt ad SDK's self-rendered ad events (com.lansara.sdk.client.MtActionListener).
package com.lansara.sdk.client;

public interface MtActionListener {
    void onStatusChange();

    void onExposure();

    void onError(MtError error);

    void onClick();
}
