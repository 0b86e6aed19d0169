// Stand-in for the Vivo ad SDK's self-rendered ad loader (com.vivo.mobilead.nativead.VivoNativeAd):
// loadAd answers as many placeholder ads as the params ask for.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import adstandin.Placeholder;
import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        Placeholder.post(() -> {
            List<NativeResponse> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, params.adCount); i++) {
                ads.add(new NativeResponse(params.posId, listener));
            }
            listener.onADLoaded(ads);
        });
    }
}
