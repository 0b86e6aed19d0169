// Stand-in for the Oppo (HeyTap) ad SDK's self-rendered ad load callbacks
// (com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener).
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

public interface INativeAdvanceLoadListener {
    void onAdSuccess(List<INativeAdvanceData> ads);

    void onAdFailed(int code, String msg);
}
