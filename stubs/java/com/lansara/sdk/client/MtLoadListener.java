// Stand-in for the Mt ad SDK's self-rendered ad load callbacks (com.lansara.sdk.client.MtLoadListener).
package com.lansara.sdk.client;

import java.util.List;

public interface MtLoadListener {
    void adLoaded(List<MtNativeInfo> ads);

    void loadFailed(MtError error);
}
