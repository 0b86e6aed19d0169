// Stand-in for the Huawei ad SDK's self-rendered ad loader (com.huawei.hms.ads.nativead.NativeAdLoader):
// loadAd answers one placeholder ad to the loaded listener.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import adstandin.Placeholder;
import com.huawei.hms.ads.AdListener;

public class NativeAdLoader {

    private final String posId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    public NativeAdLoader(Context context, String posId, NativeAd.NativeAdLoadedListener loadedListener, AdListener adListener) {
        this.posId = posId;
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    public void loadAd() {
        Placeholder.post(() -> {
            NativeAd ad = new NativeAd(posId, adListener);
            if (adListener != null) adListener.onAdLoaded();
            loadedListener.onNativeAdLoaded(ad);
        });
    }
}
