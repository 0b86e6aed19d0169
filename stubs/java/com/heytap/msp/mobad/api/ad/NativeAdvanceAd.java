// Stand-in for the Oppo (HeyTap) ad SDK's self-rendered ad loader (com.heytap.msp.mobad.api.ad.NativeAdvanceAd):
// loadAd answers one placeholder ad.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import adstandin.Placeholder;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.PlaceholderNativeData;

import java.util.Collections;

public class NativeAdvanceAd {

    private final String posId;
    private INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        // This always answers one ad and never calls onAdFailed, unlike the SDK, whose load can
        // fail.
        Placeholder.post(() -> {
            if (listener == null) return;
            listener.onAdSuccess(Collections.<INativeAdvanceData>singletonList(new PlaceholderNativeData(posId)));
        });
    }

    public void destroyAd() {
        listener = null;
    }
}
