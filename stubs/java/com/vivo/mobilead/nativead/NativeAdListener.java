// Stand-in for the Vivo ad SDK's self-rendered ad callbacks (com.vivo.mobilead.nativead.NativeAdListener).
package com.vivo.mobilead.nativead;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> responses);

    void onNoAD(AdError error);

    void onClick(NativeResponse response);

    void onAdShow(NativeResponse response);
}
