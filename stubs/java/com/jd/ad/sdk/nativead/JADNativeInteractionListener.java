// Stand-in for the JD ad SDK's self-rendered ad interaction callbacks
// (com.jd.ad.sdk.nativead.JADNativeInteractionListener).
package com.jd.ad.sdk.nativead;

import android.view.View;

public interface JADNativeInteractionListener {
    void onExposure();

    void onClick(View view);

    void onClose(View view);
}
