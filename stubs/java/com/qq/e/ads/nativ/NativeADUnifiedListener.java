// Stand-in for the GDT ad SDK's self-rendered ad load callbacks (com.qq.e.ads.nativ.NativeADUnifiedListener).
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
